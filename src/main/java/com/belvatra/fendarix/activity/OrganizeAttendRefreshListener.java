package com.belvatra.fendarix.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrganizeAttendRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final OrganizeAttendActivity activity;

    OrganizeAttendRefreshListener(OrganizeAttendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<GridView> grid) {
        activity.loadFans();
    }

    @Override
    public void b(PullToRefreshBase<GridView> grid) {
        activity.loadFans();
    }
}
