package com.belvatra.fendarix.model;

/**
 * 消息（推送消息、评论消息、系统消息）
 */
public class MessageItem {
    /** 相关对象标识（活动或结伴） */
    private String port = "";
    /** 消息内容，第三段为评论标识 */
    private String secret = "";
    /** 消息标识 */
    private String token = "";
    /** 消息类别 */
    private String host = "";
    /** 是否已读 yes/no */
    private String query = "";
    /** 显示文字 */
    private String scheme = "";
    /** 发送时间 */
    private String path = "";
    /** 网址 */
    private String fragment = "";

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }
}
