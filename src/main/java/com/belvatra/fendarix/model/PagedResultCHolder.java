package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.OrganizeAdapter2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 社团选项卡：页面数据（page 即 data）与网格适配器（loader 即 adapter）
 */
public class PagedResultCHolder {
    public final PagedResultC page = new PagedResultC();
    public final PagedResultC data = page;
    public final OrganizeAdapter2 loader;
    public final OrganizeAdapter2 adapter;

    public PagedResultCHolder(Context context, PullToRefreshGridView gridView) {
        loader = adapter = new OrganizeAdapter2(context, gridView);
    }
}
