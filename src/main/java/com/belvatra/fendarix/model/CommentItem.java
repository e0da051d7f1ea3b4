/*
 * Holder for one comment with its author and, for replies, the replied-to comment and user. All
 * text fields start empty and addedLocally starts false.
 */
package com.belvatra.fendarix.model;

/**
 * 评论（活动评论与结伴评论）
 */
public class CommentItem {
    /** 评论标识 */
    private String id = "";
    /** 评论时间 */
    private String time = "";
    /** 评论内容 */
    private String content = "";
    /** 评论人头像 */
    private String avatarUrl = "";
    /** 评论人标识 */
    private String userId = "";
    /** 评论人名称 */
    private String userName = "";
    /** 被回复人名称 */
    private String replyToName = "";
    /** 被回复的评论标识 */
    private String replyToCommentId = "";
    /** 被回复人头像 */
    private String replyToAvatarUrl = "";
    /** 被回复人标识 */
    private String replyToUserId = "";
    /** 本地新增、尚未从服务器加载的评论 */
    private boolean addedLocally = false;

    /**
     * id and the other text fields accept any string, including null, with no check.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * The time is kept as the text received, not parsed.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    public void setReplyToCommentId(String replyToCommentId) {
        this.replyToCommentId = replyToCommentId;
    }

    public void setReplyToAvatarUrl(String replyToAvatarUrl) {
        this.replyToAvatarUrl = replyToAvatarUrl;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    /**
     * This is a plain flag: setting it touches no other field, and it stays as set until
     * setAddedLocally is called again.
     */
    public boolean getAddedLocally() {
        return addedLocally;
    }

    public void setAddedLocally(boolean addedLocally) {
        this.addedLocally = addedLocally;
    }
}
