/*
 * Query parameters for major lookups, with API path /service/major/query and MajorListResponse as
 * the paired response type. A query can be narrowed by campus id, parent institute id, major code
 * and major name. Paging starts at page 1 with a page size of 1000000000 unless changed. Unlike
 * the campus and institute requests it has no enabled or deleted flags, and its routing getters
 * are excluded from fastjson serialization by serialize=false.
 */
package app.request.education;

import app.model.base.BaseRequest;
import app.response.education.MajorListResponse;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 专业查询请求的参数对象。
 * */
public class MajorQueryRequest extends BaseRequest {
    private static final String API_PATH = "/service/major/query";
    // 指定机构编号。
    private String campusId;
    // 指定分页号码。
    private Integer pageNo = 1;
    // 指定分页大小。
    private Integer pageSize = 1000000000;
    // 指定上级机构。
    private String instituteId;
    // 专业代码。
    private String majorCode;
    // 专业名称。
    private String majorName;
    // 版本号。
    private String version = "1.0";
    /* - constructors - */

    public MajorQueryRequest() {
    }
    /**
     * Changes only the version; the filter strings stay null.
     */
    public MajorQueryRequest(String version) {
        this.version = version;
    }

    /* - 属性 - */
    /**
     * 响应数据的接收类。
     */
    @JSONField(serialize = false)
    @Override
    public Class<?> getResponseType() {
        return MajorListResponse.class;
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
     * 指定机构编号。
     */
    public String getCampusId() {
        return campusId;
    }
    /**
     * 指定机构编号。
     */
    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }
    /**
     * 上级机构。
     */
    public String getInstituteId() {
        // Stored independently of campusId; nothing here checks that the two ids belong together.
        return instituteId;
    }
    /**
     * 上级机构。
     */
    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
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
        // No check on the value; zero, negative or null is kept.
        this.pageSize = pageSize;
    }
    /**
     * 专业代码。
     */
    public String getMajorCode() {
        return majorCode;
    }
    /**
     * 专业代码。
     */
    public void setMajorCode(String majorCode) {
        // Stored verbatim, with no trimming or format check.
        this.majorCode = majorCode;
    }
    /**
     * 专业名称。
     */
    public String getMajorName() {
        return majorName;
    }
    /**
     * 专业名称。
     */
    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }
}
