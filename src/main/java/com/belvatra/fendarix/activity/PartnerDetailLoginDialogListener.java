/*
 * Dialog button handler that opens the login screen from PartnerDetailActivity, whichever button
 * was pressed.
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

class PartnerDetailLoginDialogListener implements DialogInterface.OnClickListener {

    final PartnerDetailActivity activity;

    PartnerDetailLoginDialogListener(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.launch(activity.mContext);
    }
}
