/*
 * Plain data holder for a club list entry; all six fields are public strings starting empty.
 */
package com.belvatra.fendarix.model;

/**
 * 社团列表项。解析时同一个值写入读取方所用的各个名字。
 */
public class AssociationItem {
    public String associationId = "";
    public String id = "";
    public String shortName = "";
    public String name = "";
    public String imgUrl = "";
    public String coverUrl = "";
}
