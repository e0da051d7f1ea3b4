package com.belvatra.fendarix.model;

/**
 * 人员（活动参加者、社团粉丝、结伴点赞者）
 */
public class PersonItem {
    /** 头像 */
    private String user = "";
    /** 昵称 */
    private String channel = "";
    private String uid = "";
    /** 时间 */
    private String origin = "";
    /** 用户标识 */
    private String provider = "";

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
