/*
 * Reply for district-by-city-code queries. It adds a list of DistrictInfo entries, which is null
 * until set, and defines "-1" as its own error code.
 */
package app.response.meta;

import app.entity.geo.DistrictInfo;
import app.model.base.BaseResponse;

import java.util.List;

/**
 * 地区列表响应对象。
 * */
public class DistrictListResponse extends BaseResponse {
    // 专属错误码。
    public static final String DISTRICT_ERROR = "-1";
    // 地区信息。
    private List<DistrictInfo> districts;

     /*- getters / setters -*/
    public List<DistrictInfo> getDistricts() {
        return districts;
    }
    public void setDistricts(List<DistrictInfo> districts) {
        this.districts = districts;
    }
}
