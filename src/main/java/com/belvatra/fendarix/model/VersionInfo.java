package com.belvatra.fendarix.model;

/**
 * 版本更新信息
 */
public class VersionInfo {
    /** 更新说明 */
    private String name = "";
    /** 更新人 */
    private String title = "";
    /** 提示信息 */
    private String summary = "";
    /** 软件名称 */
    private String imageUrl = "";
    /** 更新时间 */
    private String path = "";
    /** 结果码，1 为有新版本 */
    private String text = "";
    /** 版本号 */
    private String hint = "";
    /** 是否强制更新：2 强制，1 可选 */
    private String status = "";
    /** 下载地址 */
    private String remark = "";
    /** 强制更新版本 */
    private String extra = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
