/*
 * Pairs one partner tab's loaded list with its adapter, which is built from the context, an action
 * listener and the list view.
 */
package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.PartnerAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 结伴选项卡：页面数据与列表适配器
 */
public class PartnerTabPage {
    public final PartnerList page = new PartnerList();
    public final PartnerAdapter adapter;

    public PartnerTabPage(Context context, PartnerAdapter.OnPartnerActionListener listener,
                              PullToRefreshListView listView) {
        // The adapter is created once here and held in a final field, so a tab keeps one adapter.
        adapter = new PartnerAdapter(context, listener, listView);
    }
}
