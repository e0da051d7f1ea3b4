/*
 * Handles the loaded list of people for OrganizeAttendActivity: it ends the grid's refresh
 * animation, then either shows a no-records toast for an empty list or passes the whole list to
 * the activity's adapter.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.ActivityFansLoader;
import com.belvatra.fendarix.model.PersonItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class OrganizeAttendLoadCallback implements ActivityFansLoader.FansListCallback {
    final OrganizeAttendActivity activity;

    OrganizeAttendLoadCallback(OrganizeAttendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFansListLoaded(String status, List<PersonItem> fans, boolean hasTip) {

        if (activity.gridView != null)
            activity.gridView.onRefreshComplete();

        // An empty list returns before the adapter is touched, so the grid keeps whatever it
        // showed before.
        if (fans.size() == 0) {
            CommonUtils.showToast(activity.mContext, "无纪录");
            return;
        }
        activity.adapter.setPeople(fans);
    }
}
