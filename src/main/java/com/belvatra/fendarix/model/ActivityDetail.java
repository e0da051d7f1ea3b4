/*
 * Plain holder for one activity's detail as text fields. Each field starts as an empty string, so
 * getters return non-null values until a setter passes null. Times, counts and flags stay strings
 * and are neither parsed nor checked here, so comparing times or counting is left to callers.
 */
package com.belvatra.fendarix.model;

/**
 * 活动详情
 */
public class ActivityDetail {
    /**
     * ENROLL_YES and INTEREST_YES are the same "yes" text used by yes/no fields such as attended
     * and interested. Compare with equals, since an unset field is "", which matches neither "yes"
     * nor "no".
     */
    public static final String ENROLL_YES = "yes";
    public static final String INTEREST_YES = "yes";

    /** 活动名称 */
    private String name = "";
    /** 活动开始时间 */
    private String startTime = "";
    /** 是否线上活动 1/0 */
    private String online = "";
    /** 活动结束时间 */
    private String endTime = "";
    /** 服务器当前时间 */
    private String serverTime = "";
    /** 报名开始时间 */
    private String applyStartTime = "";
    /** 报名截止时间 */
    private String applyEndTime = "";
    /** 活动详情 HTML */
    private String detailInfo = "";
    /** 活动地点 */
    private String location = "";
    /** 活动标签 */
    private String tags = "";
    /** 主办方 */
    private String host = "";
    /** 是否已关注 yes/no */
    private String interested = "";
    /** 是否已报名 yes/no */
    private String attended = "";
    /** 封面图片 */
    private String imageUrl = "";
    /** 是否需要报名 有/无 */
    private String signUp = "";
    /** 参加人数 */
    private String joinNum = "";
    /** 关注人数 */
    private String interestNum = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns "1" or "0" per the field note, or "" when never set.
     */
    public String getOnline() {
        return online;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getApplyEndTime() {
        return applyEndTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    /**
     * Returns the HTML string exactly as stored; no escaping happens here.
     */
    public String getDetailInfo() {
        return detailInfo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * An unset value is "", which differs from both "yes" and "no", so test for the exact text.
     */
    public String getInterested() {
        return interested;
    }

    public void setInterested(String interested) {
        this.interested = interested;
    }

    public String getAttended() {
        return attended;
    }

    public void setAttended(String attended) {
        this.attended = attended;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The values are the Chinese words 有/无, so compare against that exact text, not yes/no.
     */
    public String getSignUp() {
        return signUp;
    }

    public void setSignUp(String signUp) {
        this.signUp = signUp;
    }

    /**
     * This is a count kept as text, so anyone parsing it must handle "" for an unset value.
     */
    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getInterestNum() {
        return interestNum;
    }

    public void setInterestNum(String interestNum) {
        this.interestNum = interestNum;
    }
}
