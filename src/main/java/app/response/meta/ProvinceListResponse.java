/*
 * Reply for the all-province query, adding only a list of ProvinceInfo entries to the common
 * fields; the list is null until set.
 */
package app.response.meta;

import app.entity.geo.ProvinceInfo;
import app.model.base.BaseResponse;

import java.util.List;

/**
 * 省份列表响应对象。
 * */
public class ProvinceListResponse extends BaseResponse {
    // 省份信息。
    private List<ProvinceInfo> provinces;

     /*- getters / setters -*/
    public List<ProvinceInfo> getProvinces() {
        return provinces;
    }
    public void setProvinces(List<ProvinceInfo> provinces) {
        this.provinces = provinces;
    }
}
