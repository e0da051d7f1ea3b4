/*
 * Confirm handler for the forced update dialog. It asks SettingActivity to download the APK from
 * the URL in the VersionInfo captured when the dialog was built.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.model.VersionInfo;

class SettingForceUpdateConfirmListener implements UpdateDialog.OkListener {
    private final VersionInfo info;
    final SettingVersionCheckCallback outer;

    SettingForceUpdateConfirmListener(SettingVersionCheckCallback settingVersionCheckCallback, VersionInfo versionInfo) {
        this.outer = settingVersionCheckCallback;
        this.info = versionInfo;
    }

    @Override // com.belvatra.fendarix.dialog.UpdateDialog.OkListener
    public void onConfirm() {
        this.outer.activity.downloadApk(this.info.getDownloadUrl());
    }
}
