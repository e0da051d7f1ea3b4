/*
 * Request for the cities in one province, with API path /service/meta/query_city_by_province_code
 * and the province code as its filter. Its paired response type is CityListResponse. getApiPath
 * and getResponseType are kept out of fastjson serialization, leaving version, province code and
 * the inherited properties.
 */
package app.request.meta;

import app.model.base.BaseRequest;
import app.response.meta.CityListResponse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 城市查询请求的参数对象。
 * */
public class CityByProvinceRequest extends BaseRequest {
    private static final String API_PATH = "/service/meta/query_city_by_province_code";
    // 省份代号。
    private String provinceCode;
    // 版本号。
    private String version = "1.0";
    /* - constructors - */
    public CityByProvinceRequest() {}
    /**
     * Leaves provinceCode null; it has to be set separately.
     */
    public CityByProvinceRequest(String version) {
        this.version = version;
    }

    /* - 属性 - */
    /**
     * 响应数据的接收类。
     */
    @JSONField(serialize = false)
    @Override
    public Class<?> getResponseType() {
        return CityListResponse.class;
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
     * 省份代号。
     */
    public String getProvinceCode() {
        return provinceCode;
    }
    /**
     * 省份代号。
     */
    public void setProvinceCode(String provinceCode) {
        // Stored as given, without any check.
        this.provinceCode = provinceCode;
    }
}
