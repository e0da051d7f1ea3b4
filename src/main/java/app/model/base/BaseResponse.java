/*
 * Base for every reply object. It carries the version, channel, timestamp and user id common to
 * all responses, and the string constants "1" for success and "0" for failure.
 */
package app.model.base;

import java.util.Date;

/**
 * 响应对象的基类。
 * <p>
 *     用于访问数据接口提供的数据。
 * </p>
 * */
public class BaseResponse {
    // 结果取值。
    public static final String STATUS_SUCCESS = "1", STATUS_FAILURE = "0";
    // 版本编号。
    private String version = "1";
    // 渠道编号。
    private String channel;
    // 时间戳。
    private Date timestamp;
    // 用户编号。
    private Long userId;
    
    /* - 属性 - */
    
    /**
     * 版本编号。
     */
    public String getVersion() {
        // Returns "1" unless setVersion has replaced it, because the field is initialised rather
        // than left null.
        return version;
    }
    /**
     * 版本编号。
     */
    public void setVersion(String version) {
        this.version = version;
    }
    /**
     * 渠道编号。
     */
    public String getChannel() {
        return channel;
    }
    /**
     * 渠道编号。
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }
    /**
     * 时间戳。
     */
    public Date getTimestamp() {
        return timestamp;
    }
    /**
     * 时间戳。
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
    /**
     * 用户ID。
     */
    public Long getUserId() {
        return userId;
    }
    /**
     * 用户ID。
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
