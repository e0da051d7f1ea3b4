package com.belvatra.fendarix.model;

/**
 * 活动详情。同一个值在读取方用到的各个名字下都可读到。
 */
public class ActivityDetail {
    public static final String ENROLL_YES = "yes";
    public static final String INTEREST_YES = "yes";

    /** 活动名称：getName、getPhone */
    private String name = "";
    /** 活动开始时间：getKey、getMemo、getEmail */
    private String key = "";
    /** 是否线上活动 1/0 */
    private String emecode = "";
    /** 活动结束时间 */
    private String address = "";
    /** 服务器当前时间 */
    private String option = "";
    /** 报名开始时间 */
    private String code = "";
    /** 报名截止时间 */
    private String model = "";
    /** 活动详情 HTML */
    private String title = "";
    /** 活动地点 */
    private String city = "";
    /** 活动标签：getRemark、getZipCode */
    private String remark = "";
    /** 主办方：getType、getProvince */
    private String type = "";
    /** 是否已关注 yes/no */
    private String agreement = "";
    /** 是否已报名 yes/no */
    private String comment = "";
    /** 封面图片 */
    private String company = "";
    /** 是否需要报名 有/无 */
    private String time = "";
    /** 参加人数 */
    private String source = "";
    /** 关注人数 */
    private String interestNum = "";

    public String getName() {
        return name;
    }

    public String getPhone() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getMemo() {
        return key;
    }

    public String getEmail() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEmecode() {
        return emecode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmecode(String emecode) {
        this.emecode = emecode;
    }

    public String getOption() {
        return option;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public String getZipCode() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public String getProvince() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getInterestNum() {
        return interestNum;
    }

    public void setInterestNum(String interestNum) {
        this.interestNum = interestNum;
    }
}
