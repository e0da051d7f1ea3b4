/*
 * Cancel handler for the forced update dialog. Declining finishes the SettingActivity that started
 * the version check.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;

class SettingForceUpdateCancelListener implements UpdateDialog.CancelListener {
    final SettingVersionCheckCallback outer;

    SettingForceUpdateCancelListener(SettingVersionCheckCallback settingVersionCheckCallback) {
        this.outer = settingVersionCheckCallback;
    }

    @Override // com.belvatra.fendarix.dialog.UpdateDialog.CancelListener
    public void onCancel() {
        this.outer.activity.finish();
    }
}
