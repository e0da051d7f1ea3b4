/*
 * Reply for city-by-province queries, adding only a list of CityInfo entries to the common fields;
 * the list is null until set.
 */
package app.response.meta;

import app.entity.geo.CityInfo;
import app.model.base.BaseResponse;

import java.util.List;

/**
 * 城市列表响应对象。
 * */
public class CityListResponse extends BaseResponse {
    // 城市信息。
    private List<CityInfo> cities;

     /*- getters / setters -*/
    public List<CityInfo> getCities() {
        return cities;
    }
    public void setCities(List<CityInfo> cities) {
        this.cities = cities;
    }
}
