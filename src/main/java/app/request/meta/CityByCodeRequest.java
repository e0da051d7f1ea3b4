/*
 * Request for the districts under one city, with API path
 * /service/meta/query_district_by_city_code. The city code is its only filter, and the paired
 * response type is DistrictListResponse rather than a city list. The routing getters are excluded
 * from fastjson serialization.
 */
package app.request.meta;

import app.model.base.BaseRequest;
import app.response.meta.DistrictListResponse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 地区查询请求的参数对象。
 * */
public class CityByCodeRequest extends BaseRequest {
    private static final String API_PATH = "/service/meta/query_district_by_city_code";
    // 地区代号。
    private String cityCode;
    // 版本号。
    private String version = "1.0";
    /* - constructors - */
    public CityByCodeRequest() {}
    /**
     * Only the version is set; cityCode stays null until setCityCode is called.
     */
    public CityByCodeRequest(String version) {
        this.version = version;
    }

    /* - 属性 - */
    /**
     * 响应数据的接收类。
     */
    @JSONField(serialize = false)
    @Override
    public Class<?> getResponseType() {
        return DistrictListResponse.class;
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
    /**
     * 地区代号。
     */
    public String getCityCode() {
        return cityCode;
    }
    /**
     * 地区代号。
     */
    public void setCityCode(String cityCode) {
        // Stored as given, with no check for null or blank codes.
        this.cityCode = cityCode;
    }
}
