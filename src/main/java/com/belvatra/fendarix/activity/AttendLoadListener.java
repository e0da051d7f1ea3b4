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
    public void onAttendListLoaded(String errmsg, List<PersonItem> comments, boolean b) {
        if (activity.gridView != null) {
            activity.gridView.onRefreshComplete();
        }

        if (comments.size() == 0) {
            CommonUtils.showToast(activity.mContext, "无纪录");
        } else {
            activity.adapter.setOrganizations(comments);
        }
    }
}
