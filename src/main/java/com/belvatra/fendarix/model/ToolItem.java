/*
 * Holder for one tool entry: name, icon, address and an argument name with its value, all strings
 * that start empty.
 */
package com.belvatra.fendarix.model;

/**
 * 道具（工具）
 */
public class ToolItem {
    /** 参数名 */
    private String argument = "";
    /** 参数值 */
    private String argumentValue = "";
    /** 图标 */
    private String iconUrl = "";
    /** 名称 */
    private String name = "";
    /** 网址 */
    private String url = "";

    public String getArgument() {
        return argument;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }

    /**
     * The value is paired with argument only by sitting in the same object; nothing here combines
     * the two.
     */
    public void setArgumentValue(String argumentValue) {
        this.argumentValue = argumentValue;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
