/*
 * Request for the full province list. It has no filter fields, only a version defaulting to "1.0",
 * and its API path is /service/meta/query_all_province with ProvinceListResponse as the paired
 * response type. The routing getters are excluded from fastjson serialization.
 */
package app.request.meta;

import app.model.base.BaseRequest;
import app.response.meta.ProvinceListResponse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 省份查询请求的参数对象。
 * */
public class ProvinceQueryRequest extends BaseRequest {
    private static final String API_PATH = "/service/meta/query_all_province";
    // 版本号。
    private String version = "1.0";
    /* - constructors - */

    public ProvinceQueryRequest() {
    }
    /**
     * Besides the inherited fields, the version is the only value a caller can change here.
     */
    public ProvinceQueryRequest(String version) {
        this.version = version;
    }

    /* - 属性 - */
    /**
     * 响应数据的接收类。
     */
    @JSONField(serialize = false)
    @Override
    public Class<?> getResponseType() {
        return ProvinceListResponse.class;
    }
    /**
     * 接口处理指定的API路径。
     */
    @JSONField(serialize = false)
    @Override
    public String getApiPath() {
        return API_PATH;
    }
    /**
     * 版本编号。
     */
    public String getVersion() {
        return version;
    }
    /**
     * 版本编号。
     */
    public void setVersion(String version) {
        this.version = version;
    }
}
