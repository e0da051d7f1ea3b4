package com.belvatra.fendarix.model;

/**
 * 评论（活动评论与结伴评论）
 */
public class CommentItem {
    /** 评论标识（getId、getKey 为同一值） */
    private String title = "";
    /** 评论时间 */
    private String tag = "";
    /** 评论内容 */
    private String author = "";
    /** 评论人头像 */
    private String date = "";
    /** 评论人标识（getValue 为同一值） */
    private String source = "";
    /** 评论人名称（getName 为同一值） */
    private String content = "";
    /** 被回复人名称 */
    private String note = "";
    /** 被回复的评论标识 */
    private String link = "";
    /** 被回复人头像 */
    private String image = "";
    /** 被回复人标识 */
    private String category = "";
    /** 本地新增、尚未从服务器加载的评论 */
    private boolean enabled = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return title;
    }

    public String getKey() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getValue() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
