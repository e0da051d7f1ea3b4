/*
 * Handles the result of sending a comment from PartnerDetailActivity. The progress dialog is
 * dismissed and the server's info is toasted in every case. On status "1" the partner id and a
 * counter one above lastId are stored in SessionState, lastId itself is advanced, a comment reload
 * runs one second later, and the input is cleared.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;

import com.fendarix.request.CommentSendRequest;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.util.CommonUtils;

class PartnerDetailCommentCallback implements CommentSendRequest.CommentSendListener {

    final PartnerDetailActivity activity;

    PartnerDetailCommentCallback(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String info, boolean fromCache) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, info);
        if (status.equals("1")) {
            SessionState.getInstance().commentAddedPartnerId = activity.partnerId;
            // lastId must hold an integer string: from "41", both the shared counter and lastId
            // become "42".
            SessionState.getInstance().newCommentCount = String.valueOf(Integer.parseInt(activity.lastId) + 1);
            activity.lastId = String.valueOf(Integer.parseInt(activity.lastId) + 1);
            // Reload the comment list a second after sending
            new Handler().postDelayed(new PartnerDetailDelayedRefresh(this), 1000);
            activity.commentInput.setText("");
        }
    }
}
