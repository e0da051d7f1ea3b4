/*
 * Confirm handler for the optional update dialog. It starts the APK download through
 * SettingActivity, using the URL in the captured VersionInfo, just as in the forced case.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.model.VersionInfo;

class SettingOptionalUpdateConfirmListener implements UpdateDialog.OkListener {
    private final VersionInfo info;
    final SettingVersionCheckCallback outer;

    SettingOptionalUpdateConfirmListener(SettingVersionCheckCallback settingVersionCheckCallback, VersionInfo versionInfo) {
        this.outer = settingVersionCheckCallback;
        this.info = versionInfo;
    }

    @Override // com.belvatra.fendarix.dialog.UpdateDialog.OkListener
    public void onConfirm() {
        this.outer.activity.downloadApk(this.info.getDownloadUrl());
    }
}
