package com.belvatra.fendarix.model;

/**
 * 道具（工具）
 */
public class ToolItem {
    /** 参数名 */
    private String kind = "";
    /** 参数值 */
    private String subject = "";
    /** 图标 */
    private String detail = "";
    /** 名称 */
    private String reference = "";
    /** 网址 */
    private String comment = "";

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
