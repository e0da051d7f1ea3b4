/*
 * Receives the outcome of deleting the partner shown in PartnerDetailActivity. The info text is
 * toasted. On status "1", the deleted partner id is stored in SessionState and the detail screen
 * is finished. Other statuses keep the screen open.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.DeletePartnerRequest;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.util.CommonUtils;

class PartnerDetailDeleteCallback implements DeletePartnerRequest.DeletePartnerListener {

    /**
     * The activity is reached through the dialog listener that sent the request.
     */
    final PartnerDetailDeleteDialogListener parent;

    PartnerDetailDeleteCallback(PartnerDetailDeleteDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String status, String info, boolean fromCache) {
        CommonUtils.showToast(parent.activity.mContext, info);
        if (status.equals("1")) {
            CommonUtils.showToast(parent.activity.mContext, info);
            if (status.equals("1"))
                SessionState.getInstance().deletedPartnerId = parent.activity.partnerId;
            parent.activity.finish();
        }
    }
}
