package com.belvatra.fendarix.activity;

import android.widget.PopupWindow;

/**
 * Dismiss listener for a register screen popup; onDismiss returns at once, so dismissing has no
 * further effect.
 */
class RegisterPopupDismissListener implements PopupWindow.OnDismissListener {
    final RegisterActivity activity;

    RegisterPopupDismissListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        return;
    }
}
