/*
 * Holder of one association tab's loaded items in a fixed list object.
 */
package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团选项卡中已加载的社团
 */
public class AssociationList {
    public final List<AssociationItem> items = new ArrayList<AssociationItem>();
}
