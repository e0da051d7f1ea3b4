package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.AdvisoryAdapter;

/**
 * 资讯选项卡：页面数据（page 即 data）与列表适配器（loader 即 adapter）
 */
public class AdvisoryTabPage {
    public final AdvisoryList page = new AdvisoryList();
    public final AdvisoryList data = page;
    public final AdvisoryAdapter loader;
    public final AdvisoryAdapter adapter;

    public AdvisoryTabPage(Context context) {
        loader = adapter = new AdvisoryAdapter(context);
    }
}
