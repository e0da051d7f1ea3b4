package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯选项卡中已加载的资讯，items 与 list 为同一列表
 */
public class AdvisoryList {
    public final List<Advisory> items = new ArrayList<Advisory>();
    public final List<Advisory> list = items;
}
