/*
 * Pull-to-refresh listener for the liked list grid; pulling down and pulling up both call
 * loadLikedList, so the two gestures make the same request.
 */
package com.belvatra.fendarix.activity;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PartnerLikedListRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final PartnerLikedListActivity activity;

    PartnerLikedListRefreshListener(PartnerLikedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadLikedList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadLikedList();
    }
}
