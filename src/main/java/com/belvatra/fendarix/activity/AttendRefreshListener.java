/*
 * Pull-to-refresh listener for HuoDongAttendActivity's grid: pulling in either direction calls
 * loadAttendees again, so there is no paging and both gestures reload the same full list.
 */
package com.belvatra.fendarix.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttendRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final HuoDongAttendActivity activity;

    AttendRefreshListener(HuoDongAttendActivity huoDongAttendActivity) {
        activity = huoDongAttendActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadAttendees();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

        activity.loadAttendees();
    }
}
