package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.widget.LoginPromptDialog;

class PartnerIssueShowLoadingTask implements Runnable {
    final PartnerIssueActivity activity;

    PartnerIssueShowLoadingTask(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new LoginPromptDialog(activity.mContext).show();
    }
}
