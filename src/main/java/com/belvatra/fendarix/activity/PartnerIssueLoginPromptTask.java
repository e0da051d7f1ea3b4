/*
 * Runnable that opens a login prompt dialog with the partner issue screen's context each time it
 * runs.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.widget.LoginPromptDialog;

class PartnerIssueLoginPromptTask implements Runnable {
    final PartnerIssueActivity activity;

    PartnerIssueLoginPromptTask(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new LoginPromptDialog(activity.mContext).show();
    }
}
