package app.partner.result;

import app.model.base.BaseResponse;

/**
 * 资讯查询响应对象。
 * */
public class PartnerSearchResult extends BaseResponse {
}
