/*
 * Stores the issue types returned by a type query in the partner issue screen and hands them to
 * its adapter; the progress dialog is closed first whatever the result.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.QueryTypeRequest.QueryTypeCallback;

import java.util.List;

class PartnerIssueTypeLoadCallback implements QueryTypeCallback {
    final PartnerIssueActivity activity;

    PartnerIssueTypeLoadCallback(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, List<StringPairC> ppList,
                         boolean endFlag) {
        CommonUtils.dismissProgressDialog();
        if (resultCode.equals("1")) {
            // Only code "1" replaces activity.issueTypes; on failure the previous list stays, and
            // it is that list PartnerIssueTypeClickListener indexes by position.
            activity.issueTypes = ppList;
            activity.issueTypeAdapter.setIssueTypes(activity.issueTypes);
        } else {
            CommonUtils.showToast(activity.mContext, "未获取到结伴类型");
        }
    }
}
