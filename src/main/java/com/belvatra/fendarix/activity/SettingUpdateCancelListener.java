package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;

class SettingUpdateCancelListener implements UpdateDialog.CancelListener {
    final SettingVersionCheckCallback outer;

    SettingUpdateCancelListener(SettingVersionCheckCallback settingVersionCheckCallback) {
        this.outer = settingVersionCheckCallback;
    }

    @Override // com.belvatra.fendarix.dialog.UpdateDialog.CancelListener
    public void onCancel() {
        this.outer.activity.finish();
    }
}
