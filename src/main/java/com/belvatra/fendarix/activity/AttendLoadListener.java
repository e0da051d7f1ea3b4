/*
 * Receives the attendee list for HuoDongAttendActivity. It ends the grid's pull-to-refresh first,
 * then either shows a toast for an empty list or hands the list to the activity's adapter.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.ActivityAttendLoader;
import com.belvatra.fendarix.model.PersonItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class AttendLoadListener implements ActivityAttendLoader.AttendListCallback {

    final HuoDongAttendActivity activity;

    AttendLoadListener(HuoDongAttendActivity huoDongAttendActivity) {
        activity = huoDongAttendActivity;
    }

    @Override
    public void onAttendListLoaded(String code, List<PersonItem> attendees, boolean iserr) {
        if (activity.gridView != null) {
            activity.gridView.onRefreshComplete();
        }

        // An empty result leaves the adapter holding whatever people it showed before.
        if (attendees.size() == 0) {
            CommonUtils.showToast(activity.mContext, "无纪录");
        } else {
            activity.adapter.setPeople(attendees);
        }
    }
}
