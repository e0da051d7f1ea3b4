/*
 * Mutable public pair of strings, both starting empty, with no behaviour.
 */
package com.belvatra.fendarix.model;

/**
 * 标识与名称（类别标签、选择项）
 */
public class StringPairC {
    public String left = "";
    public String right = "";
}
