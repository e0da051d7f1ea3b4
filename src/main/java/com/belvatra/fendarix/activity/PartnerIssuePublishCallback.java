/*
 * Handles the reply to publishing a partner post: the progress dialog is closed and the server's
 * message toasted on every result.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.SendPartnerRequest.SendPartnerListener;

class PartnerIssuePublishCallback implements SendPartnerListener {
    final PartnerIssueActivity activity;

    PartnerIssuePublishCallback(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, String message, boolean endFlag) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, message);

        // Only on code "1" is the session flag partnersNeedRefresh set before the screen finishes;
        // other codes keep the user on the form.
        if (resultCode.equals("1")) {
            SessionState.getInstance().partnersNeedRefresh = true;
            activity.finish();
        }
    }
}
