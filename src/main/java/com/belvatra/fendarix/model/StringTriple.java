/*
 * Mutable holder for three strings that start empty. key and value have getters and setters, while
 * label is written through its setter alone.
 */
package com.belvatra.fendarix.model;

/**
 * 分院
 */
public class StringTriple {
    /** 分院标识 */
    private String key = "";
    /** 分院名称 */
    private String value = "";
    /** 分院简称 */
    private String label = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
