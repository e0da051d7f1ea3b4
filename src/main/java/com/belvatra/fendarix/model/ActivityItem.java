/*
 * Plain data holder for one activity list entry. Every field is a string that starts empty, so
 * unset values read as "" rather than null. Counts and day numbers are kept as text too.
 */
package com.belvatra.fendarix.model;

/**
 * 活动列表项
 */
public class ActivityItem {
    public String id = "";
    public String name = "";
    public String startTime = "";
    public String endTime = "";
    public String applyStartTime = "";
    public String applyEndTime = "";
    public String location = "";
    public String tags = "";
    public String host = "";
    public String clickCount = "";
    public String joinCount = "";
    public String interestCount = "";
    /** "-1" 已结束, "0" 正在进行, 其他为距开始的天数 */
    public String daysToStart = "";
    public String coverImage = "";
    public String showMode = "";
    public String interested = "";
    /** 以下三项：活动已结束时为 "-1" */
    public String urgentFlag = "";
    public String status = "";
    public String state = "";
}
