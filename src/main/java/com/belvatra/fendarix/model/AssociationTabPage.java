/*
 * Pairs one association tab's loaded list with an adapter that is given both the context and the
 * pull-to-refresh grid it fills.
 */
package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.AssociationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 社团选项卡：页面数据与网格适配器
 */
public class AssociationTabPage {
    public final AssociationList page = new AssociationList();
    public final AssociationAdapter adapter;

    public AssociationTabPage(Context context, PullToRefreshGridView gridView) {
        adapter = new AssociationAdapter(context, gridView);
    }
}
