/*
 * List of a tab's loaded partner posts; items is this same list.
 */
package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 结伴选项卡中已加载的结伴；本身即结伴列表，items 指向它
 */
public class PartnerList extends ArrayList<PartnerItem> {
    public final List<PartnerItem> items = this;
}
