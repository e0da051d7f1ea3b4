/*
 * Cancel handler for the optional update dialog. It does nothing, so the user stays on the
 * settings screen.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;

class SettingOptionalUpdateCancelListener implements UpdateDialog.CancelListener {
    final SettingVersionCheckCallback outer;

    SettingOptionalUpdateCancelListener(SettingVersionCheckCallback settingVersionCheckCallback) {
        this.outer = settingVersionCheckCallback;
    }

    @Override // com.belvatra.fendarix.dialog.UpdateDialog.CancelListener
    public void onCancel() {
    }
}
