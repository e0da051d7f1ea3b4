/*
 * Serializable record of the logged-in user's account, login and school profile, with every field
 * a string that starts empty. Alias getters such as getUid and getRegion have no setters of their
 * own, so those values change only through the primary setters. Flags such as loginState,
 * autoLogin, sex and reserve1 stay text codes and are neither checked nor converted here.
 */
package com.belvatra.fendarix.model;

import java.io.Serializable;

/**
 * 用户信息（当前用户）
 */
public class UserInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable while field changes
     * stay compatible; changing it makes older stored data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** 用户标识；getUid 为同一值 */
    private String userId = "";
    /** 登录名；getAccount 为同一值 */
    private String loginName = "";
    /** 密码的 md5 摘要（登录时所发） */
    private String password = "";
    /** 登录状态：1 已登录，0 未登录；getUserType 为同一值 */
    private String loginState = "";
    /** 自动登录：1 是，0 否 */
    private String autoLogin = "";
    /** 推送客户端标识 */
    private String clientId = "";
    /** 学校标识；getRegion 为同一值 */
    private String schoolId = "";
    /** 学校名称 */
    private String schoolName = "";
    /** 姓名；getNickname 为同一值 */
    private String realName = "";
    /** 头像 */
    private String headCover = "";
    /** 分院标识 */
    private String instituteId = "";
    /** 分院名称 */
    private String instituteName = "";
    /** 专业标识 */
    private String majorId = "";
    /** 专业名称 */
    private String majorName = "";
    /** 入学年份 */
    private String enterSchoolYear = "";
    /** 学号 */
    private String studentNumber = "";
    /** 性别：1 男，2 女 */
    private String sex = "";
    /** 手机号码 */
    private String tel = "";
    /** 短号 */
    private String shortMobile = "";
    /** 是否已实名认证 yes/no */
    private String reserve1 = "";

    public String getUserId() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getAccount() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Stores whatever string is given; no hashing is done in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginState() {
        return loginState;
    }

    public String getUserType() {
        return loginState;
    }

    /**
     * Text code "1" or "0" per the field note; getLoginState and getUserType both see the new
     * value.
     */
    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public String getAutoLogin() {
        return autoLogin;
    }

    /**
     * "1" or "0" as text; no check rejects other values.
     */
    public void setAutoLogin(String autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * A plain copy with no link to SessionState.pushClientId, so updating one does not update the
     * other.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getRegion() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickname() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadCover() {
        return headCover;
    }

    public void setHeadCover(String headCover) {
        this.headCover = headCover;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public String getInstituteName() {
        return instituteName;
    }

    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getEnterSchoolYear() {
        return enterSchoolYear;
    }

    /**
     * The year is kept as text and not parsed, so "" and non-numeric values pass through.
     */
    public void setEnterSchoolYear(String enterSchoolYear) {
        this.enterSchoolYear = enterSchoolYear;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getSex() {
        return sex;
    }

    /**
     * "1" for male and "2" for female per the field note; anything else is stored unchecked.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getShortMobile() {
        return shortMobile;
    }

    public void setShortMobile(String shortMobile) {
        this.shortMobile = shortMobile;
    }

    public String getReserve1() {
        return reserve1;
    }

    /**
     * Any string is accepted; an unset value is "", which matches neither "yes" nor "no".
     */
    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
