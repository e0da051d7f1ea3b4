/*
 * Holder for one person entry: avatar, nickname, uid, time and userId as strings that start empty
 * and are set with no checks.
 */
package com.belvatra.fendarix.model;

/**
 * 人员（活动参加者、社团粉丝、结伴点赞者）
 */
public class PersonItem {
    /** 头像 */
    private String avatarUrl = "";
    /** 昵称 */
    private String nickname = "";
    private String uid = "";
    /** 时间 */
    private String time = "";
    /** 用户标识 */
    private String userId = "";

    /**
     * Avatar address as given, or "" when unset.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
