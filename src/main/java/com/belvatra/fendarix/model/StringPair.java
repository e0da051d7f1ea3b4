/*
 * Simple mutable pair of two strings, both starting empty, read and written only through getters
 * and setters. It holds a major's identifier and name.
 */
package com.belvatra.fendarix.model;

/**
 * 专业
 */
public class StringPair {
    /** 专业标识 */
    private String code = "";
    /** 专业名称 */
    private String description = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
