/*
 * Holds the parameters every data request shares: API method, response format, access token,
 * language code and request timestamp. Concrete requests add their own query fields and implement
 * the two abstract methods. getApiPath gives the path used to build the endpoint URL, and
 * getResponseType names the response class paired with the request. One request object therefore
 * carries both what to send and which class stands for the answer.
 */
package app.model.base;

/**
 * 数据请求对象。
 * <p>
 *     用于访问数据接口提供的数据。
 * </p>
 * */
public abstract class BaseRequest {

    // 匹配的API访问路径。
    private String method;
    // 返回格式。
    private String format;
    // 访问标识。
    private String accessToken;
    // 语言编码。
    private String language;
    // 请求时间的时间戳。
    private Long requestTime;

    /* - 属性 - */
    
    /**
     * 匹配的API访问路径。
     */
    public String getMethod() {
        return method;
    }
    /**
     * 匹配的API访问路径。
     */
    public void setMethod(String method) {
        this.method = method;
    }
    /**
     * 返回格式。
     */
    public String getFormat() {
        return format;
    }
    /**
     * 返回格式。
     */
    public void setFormat(String format) {
        this.format = format;
    }
    /**
     * 访问标识。
     */
    public String getAccessToken() {
        return accessToken;
    }
    /**
     * 访问标识。
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    /**
     * 语言编码。
     */
    public String getLanguage() {
        return language;
    }
    /**
     * 语言编码。
     */
    public void setLanguage(String language) {
        this.language = language;
    }
    /**
     * 请求时间的时间戳。
     */
    public Long getRequestTime() {
        // Wrapper type, so null means no timestamp was set; nothing here fills it in.
        return requestTime;
    }
    /**
     * 请求时间的时间戳。
     */
    public void setRequestTime(Long requestTime) {
        this.requestTime = requestTime;
    }
    
    /* - 方法 - */

    /**
     * 获取匹配的响应类对象。
     * @return 【返回】响应类Class对象。
     * */
    public abstract Class<?> getResponseType();

    /**
     * 获取请求对应的接口路径名称。
     * @return 【返回】接口的路径，直接用于构造该接口的URL。
     */
    public abstract String getApiPath();
}
