/*
 * Confirmation handler for deleting a partner. Whichever button is routed here, it sends a delete
 * request for the activity's partnerId under the uid of the user held by DatabaseManager.
 * PartnerDetailDeleteCallback handles the reply.
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

import com.fendarix.request.DeletePartnerRequest;
import com.belvatra.fendarix.database.DatabaseManager;

class PartnerDetailDeleteDialogListener implements DialogInterface.OnClickListener {

    final PartnerDetailActivity activity;

    PartnerDetailDeleteDialogListener(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new DeletePartnerRequest().deletePartner(DatabaseManager.getInstance().getUser().getUid(), activity.partnerId, new PartnerDetailDeleteCallback(this), activity.mContext);
    }
};
