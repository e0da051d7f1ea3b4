/*
 * Stores the majors loaded for an institute on the profile edit screen and hands them to the major
 * adapter, closing the progress dialog first.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.StringPair;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.MajorListLoader.MajorListListener;

import java.util.List;

class PersonModifyMajorLoadCallback implements MajorListListener {
    final PersonModifyActivity activity;

    PersonModifyMajorLoadCallback(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMajorsLoaded(String resultCode, List<StringPair> ppList,
                               boolean endFlag) {
        CommonUtils.dismissProgressDialog();
        // The list is stored and given to the adapter before the code is checked, so a failed load
        // still replaces the previous majors with whatever list arrived, and then toasts.
        activity.majors = ppList;
        activity.majorAdapter.setIssueDicts(activity.majors);
        if (!resultCode.equals("1")) {
            CommonUtils.showToast(activity.mContext, "未获取到该学院所对应的专业列表");
        }
    }
}
