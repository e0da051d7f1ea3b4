/*
 * Plain holder for one association's detail. Every field is a string that starts empty, so getters
 * never return null unless a setter was given null. Counts such as fansNum stay text.
 */
package com.belvatra.fendarix.model;

/**
 * 社团详情
 */
public class AssociationDetail {
    /** 社团名称 */
    private String name = "";
    /** 社团图片 */
    private String imageUrl = "";
    /** 负责人 */
    private String leader = "";
    /** 负责人电话 */
    private String leaderPhone = "";
    /** 粉丝数 */
    private String fansNum = "";
    /** 活动数 */
    private String activityNum = "";
    /** 是否已关注 yes/no */
    private String followed = "";
    /** 社团类别 */
    private String typeName = "";
    /** 社团简介 */
    private String intro = "";
    /** 成员数 */
    private String memberNum = "";
    /** 社团标识 */
    private String associationId = "";
    /** 学校标识 */
    private String schoolId = "";
    /** 学校名称 */
    private String schoolName = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Image address as given, with no loading or validation here.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    /**
     * Phone number as stored text, with no format check.
     */
    public String getLeaderPhone() {
        return leaderPhone;
    }

    public void setLeaderPhone(String leaderPhone) {
        this.leaderPhone = leaderPhone;
    }

    /**
     * Fan count as text; an unset value is "", so parse with that case in mind.
     */
    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    /**
     * "yes" or "no" per the field note, or "" when never set, so test with equals on the literal.
     */
    public String getFollowed() {
        return followed;
    }

    public void setFollowed(String followed) {
        this.followed = followed;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
