/*
 * Plain data holder for a news item in lists and details. All fields are public strings that start
 * empty, so a field no parser fills reads as "" rather than null. Numeric values such as clickRate
 * and hits are kept as text.
 */
package com.belvatra.fendarix.model;

/**
 * 资讯（列表项与详情）。解析时同一个值写入读取方所用的各个名字。
 */
public class Advisory {
    public String newsId = "";
    public String id = "";
    public String infoName = "";
    public String name = "";
    public String title = "";
    public String content = "";
    public String abstractText = "";
    public String imgUrl = "";
    public String coverUrl = "";
    public String imageUrl = "";
    public String clickRate = "";
    public String hits = "";
    public String associationId = "";
    public String associationName = "";
    public String publisher = "";
    public String association = "";
    public String time = "";
    public String releaseTime = "";
    public String typeName = "";
    public String type = "";
    public String isTop = "";
    public String top = "";
}
