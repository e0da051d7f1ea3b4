/*
 * Pull-to-refresh listener for the OrganizeAttendActivity grid. Pulling down and pulling up both
 * call loadFans with no arguments, so the direction of the gesture makes no difference to the
 * request.
 */
package com.belvatra.fendarix.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrganizeAttendRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final OrganizeAttendActivity activity;

    OrganizeAttendRefreshListener(OrganizeAttendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> grid) {
        activity.loadFans();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> grid) {
        activity.loadFans();
    }
}
