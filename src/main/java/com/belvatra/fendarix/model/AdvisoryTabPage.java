package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.AdvisoryAdapter;

/**
 * 资讯选项卡：页面数据（page 即 data）与列表适配器
 */
public class AdvisoryTabPage {
    public final AdvisoryList page = new AdvisoryList();
    public final AdvisoryList data = page;
    public final AdvisoryAdapter adapter;

    public AdvisoryTabPage(Context context) {
        adapter = new AdvisoryAdapter(context);
    }
}
