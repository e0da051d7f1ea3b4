/*
 * Dialog handler that finishes PartnerActivity and then ends the whole process with
 * System.exit(0).
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

class PartnerExitDialogListener implements DialogInterface.OnClickListener {
    final PartnerActivity activity;

    PartnerExitDialogListener(PartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
