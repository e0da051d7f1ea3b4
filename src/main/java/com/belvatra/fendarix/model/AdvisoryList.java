/*
 * Holder of one advisory tab's loaded items in a fixed list object.
 */
package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯选项卡中已加载的资讯
 */
public class AdvisoryList {
    public final List<Advisory> items = new ArrayList<Advisory>();
}
