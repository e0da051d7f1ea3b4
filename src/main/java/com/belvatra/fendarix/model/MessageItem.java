/*
 * Holder for one message of any kind, with all fields as plain strings that start empty. type
 * tells the kinds apart and read is a yes/no text flag. content is stored whole and never split
 * here.
 */
package com.belvatra.fendarix.model;

/**
 * 消息（推送消息、评论消息、系统消息）
 */
public class MessageItem {
    /** 相关对象标识（活动或结伴） */
    private String relatedId = "";
    /** 消息内容，第三段为评论标识 */
    private String content = "";
    /** 消息标识 */
    private String messageId = "";
    /** 消息类别 */
    private String type = "";
    /** 是否已读 yes/no */
    private String read = "";
    /** 显示文字 */
    private String text = "";
    /** 发送时间 */
    private String sendTime = "";
    /** 网址 */
    private String url = "";

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * "yes" or "no" as text, or "" when unset, so an unset message equals neither "yes" nor "no".
     */
    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Address as given, possibly empty; nothing here checks it.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
