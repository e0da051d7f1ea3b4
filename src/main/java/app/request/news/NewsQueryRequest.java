/*
 * Query parameters for news articles, with API path /service/news/query and the generic
 * DataListResponse of Item entries as the paired response type. Filters cover id, title, publish
 * time, author, source, content and a top flag, plus paging from page 1 with a page size of
 * 1000000000. It also exposes its path through a static getter. Only getApiPath and
 * getResponseType are marked serialize=false.
 */
package app.request.news;

import app.model.base.BaseRequest;
import app.model.result.DataListResponse;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * 资讯查询请求的参数对象。
 **/
public class NewsQueryRequest extends BaseRequest {
    private static final String NEWS_API_PATH = "/service/news/query";
    // 置顶标记。
    private Boolean isTop = false;
    // 指定页号。
    private Integer pageNo = 1;
    // 指定分页大小。
    private Integer pageSize = 1000000000;
    private String newsId;
    // 文章标题。
    private String title;
    // 文章发布时间。
    private Date publishTime;
    // 文章发布者。
    private String author;
    // 版本号。
    private String version = "1.0";
    // 文章来源。
    private String source;
    // 文章内容。
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static, so it returns the same constant as getApiPath without needing an instance.
     */
    public static String getNewsApiPath() {
        return NEWS_API_PATH;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A java.util.Date; the setter stores the reference it is given, so the caller and this object
     * hold the same mutable value.
     */
    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The getIsTop/setIsTop pair names the bean property isTop, while the Boolean flags in the
     * other requests use names like getEnabled.
     */
    public Boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(Boolean top) {
        isTop = top;
    }

    /**
     * 响应数据的接收类。
     */
    @JSONField(serialize = false)
    @Override
    public Class<?> getResponseType() {
        return DataListResponse.class;
    }

    /**
     * 接口处理指定的API路径。
     */
    @JSONField(serialize = false)
    @Override
    public String getApiPath() {
        return NEWS_API_PATH;
    }
}
