package com.belvatra.fendarix.model;

/**
 * 社团详情
 */
public class AssociationDetail {
    /** 社团名称 */
    private String name = "";
    /** 社团图片 */
    private String phone = "";
    /** 负责人 */
    private String banner = "";
    /** 负责人电话 */
    private String icon = "";
    /** 粉丝数 */
    private String addr = "";
    /** 活动数 */
    private String logo = "";
    /** 是否已关注 yes/no */
    private String memo = "";
    /** 社团类别 */
    private String color = "";
    /** 社团简介 */
    private String mobile = "";
    /** 成员数 */
    private String website = "";
    /** 社团标识 */
    private String serial = "";
    /** 学校标识 */
    private String fax = "";
    /** 学校名称 */
    private String zip = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
