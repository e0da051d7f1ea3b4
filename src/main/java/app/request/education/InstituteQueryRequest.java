/*
 * Query parameters for institute lookups, with API path /service/institute/query and
 * InstituteListResponse as the paired response type. Filters are enabled and deleted flags,
 * institute id, province code and name, plus paging. Flags default to false and paging to page 1
 * with a page size of 1000000000, so unset fields hold those values rather than null. getApiPath
 * and getResponseType carry fastjson's serialize=false, so the routing data stays out of the
 * serialized parameters.
 */
package app.request.education;

import app.model.base.BaseRequest;
import app.response.education.InstituteListResponse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 办学点查询请求的参数对象。
 * */
public class InstituteQueryRequest extends BaseRequest {
    private static final String API_PATH = "/service/institute/query";
    // 生效标记。
    private Boolean isEnabled = false;
    // 标记删除。
    private Boolean isDeleted = false;
    // 指定分页号码。
    private Integer pageNo = 1;
    // 指定分页大小。
    private Integer pageSize = 1000000000;
    // 指定机构编号。
    private String instituteId;
    // 所在地区。
    private String provinceCode;
    // 全名。
    private String instituteName;
    // 版本号。
    private String version = "1.0";
    /* - constructors - */

    public InstituteQueryRequest() {
    }
    /**
     * Sets only the version; flags and paging keep their initial values.
     */
    public InstituteQueryRequest(String version) {
        this.version = version;
    }

    /* - 属性 - */
    /**
     * 响应数据的接收类。
     */
    @JSONField(serialize = false)
    @Override
    public Class<?> getResponseType() {
        return InstituteListResponse.class;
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
        // Request-side version, separate from the version field of BaseResponse; it starts as
        // "1.0".
        return version;
    }
    /**
     * 版本编号。
     */
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * 指定机构编号。
     */
    public String getInstituteId() {
        return instituteId;
    }
    /**
     * 指定机构编号。
     */
    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }
    /**
     * 所在地区。
     */
    public String getProvinceCode() {
        // Stored as given; nothing here checks or normalises the format of the province code.
        return provinceCode;
    }
    /**
     * 所在地区。
     */
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
    /**
     * 指定页号。
     */
    public Integer getPageNo() {
        return pageNo;
    }
    /**
     * 指定页号。
     */
    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }
    /**
     * 指定分页大小。
     */
    public Integer getPageSize() {
        return pageSize;
    }
    /**
     * 指定分页大小。
     */
    public void setPageSize(Integer pageSize) {
        // Accepts any Integer, including null or zero, without checking.
        this.pageSize = pageSize;
    }
    /**
     * 全名。
     */
    public String getInstituteName() {
        return instituteName;
    }
    /**
     * 全名。
     */
    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }
    /**
     * 生效标记。
     */
    public Boolean getEnabled() {
        // By JavaBeans naming this pair exposes the property enabled, and getDeleted the property
        // deleted, rather than the field names.
        return isEnabled;
    }
    /**
     * 生效标记。
     */
    public void setEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
    /**
     * 删除标记。
     */
    public Boolean getDeleted() {
        return isDeleted;
    }
    /**
     * 删除标记。
     */
    public void setDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
}
