/*
 * Pairs one activity tab's loaded ActivityList with an ActivityAdapter made from the given
 * context.
 */
package com.belvatra.fendarix.model;

import android.content.Context;

import com.belvatra.fendarix.adapter.ActivityAdapter;

/**
 * 活动选项卡：页面数据与列表适配器
 */
public class ActivityTabPage {
    public final ActivityList page = new ActivityList();
    public final ActivityAdapter adapter;

    public ActivityTabPage(Context context) {
        adapter = new ActivityAdapter(context);
    }
}
