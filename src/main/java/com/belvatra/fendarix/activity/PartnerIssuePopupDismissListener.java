/*
 * Dismiss listener for a popup on the partner issue screen; onDismiss returns at once, so
 * dismissing has no further effect.
 */
package com.belvatra.fendarix.activity;

import android.widget.PopupWindow;

class PartnerIssuePopupDismissListener implements PopupWindow.OnDismissListener {
    final PartnerIssueActivity activity;

    PartnerIssuePopupDismissListener(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        return;
    }
}
