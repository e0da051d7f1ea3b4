/*
 * A tab's loaded activities, held as the list itself, plus minId, which the load callback raises
 * by one per successful page.
 */
package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动选项卡中已加载的活动；本身即活动列表，items 指向它
 */
public class ActivityList extends ArrayList<ActivityItem> {
    public final List<ActivityItem> items = this;
    public int minId = 0;
}
