/*
 * Pairs one advisory tab's loaded list with an AdvisoryAdapter made from the given context.
 */
package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.AdvisoryAdapter;

/**
 * 资讯选项卡：页面数据与列表适配器
 */
public class AdvisoryTabPage {
    public final AdvisoryList page = new AdvisoryList();
    public final AdvisoryAdapter adapter;

    public AdvisoryTabPage(Context context) {
        adapter = new AdvisoryAdapter(context);
    }
}
