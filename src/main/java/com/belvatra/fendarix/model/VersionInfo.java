/*
 * Holds one version-update reply as plain strings: setters fill each field, and only the
 * description, result code, force-update flag and download URL have getters here. Every field
 * starts as "", so a getter returns "" rather than null until its setter runs, and afterwards
 * returns exactly what the setter was given, null included.
 */
package com.belvatra.fendarix.model;

/**
 * 版本更新信息
 */
public class VersionInfo {
    /** 更新说明 */
    private String description = "";
    /** 更新人 */
    private String updatedBy = "";
    /** 提示信息 */
    private String message = "";
    /** 软件名称 */
    private String appName = "";
    /** 更新时间 */
    private String updateTime = "";
    /** 结果码，1 为有新版本 */
    private String resultCode = "";
    /** 版本号 */
    private String versionNo = "";
    /** 是否强制更新：2 强制，1 可选 */
    private String forceUpdate = "";
    /** 下载地址 */
    private String downloadUrl = "";
    /** 强制更新版本 */
    private String forceUpdateVersion = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returned as the raw string, so callers compare it as text, such as "1", not as a number; it
     * stays "" until setResultCode is called.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Returned as stored; nothing in this class checks its form before a caller uses it.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdateVersion(String forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }
}
