/*
 * Handles the app version check started from SettingActivity. It ignores the result when the
 * activity is finishing or the code is not "1". Otherwise it stores the download URL in
 * SessionState and chooses by forceUpdate: "2" shows a forced dialog whose cancel closes the
 * screen, "1" shows an optional dialog whose cancel does nothing, and anything else shows a
 * latest-version toast.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.model.VersionInfo;
import com.fendarix.request.AppVersionChecker;
import com.belvatra.fendarix.util.CommonUtils;

class SettingVersionCheckCallback implements AppVersionChecker.VersionCallback {
    final SettingActivity activity;

    SettingVersionCheckCallback(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // com.fendarix.request.AppVersionChecker.VersionCallback
    public void onVersionChecked(VersionInfo versionInfo, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        // The finishing check keeps a dialog from being shown over a screen that is already
        // closing.
        if (this.activity.isFinishing() || !versionInfo.getResultCode().equals("1")) {
            return;
        }
        SessionState.getInstance();
        SessionState.downloadUrl = versionInfo.getDownloadUrl();
        if (versionInfo.getForceUpdate().equals("2")) {
            new UpdateDialog(this.activity, R.style.MyDialog, versionInfo.getForceUpdate(), versionInfo.getDescription(), versionInfo.getDownloadUrl(), new SettingForceUpdateConfirmListener(this, versionInfo), new SettingForceUpdateCancelListener(this)).show();
        } else if (versionInfo.getForceUpdate().equals("1")) {
            new UpdateDialog(this.activity, R.style.MyDialog, versionInfo.getForceUpdate(), versionInfo.getDescription(), versionInfo.getDownloadUrl(), new SettingOptionalUpdateConfirmListener(this, versionInfo), new SettingOptionalUpdateCancelListener(this)).show();
        } else {
            CommonUtils.showToast(this.activity.mContext, "当前已是最新版本");
        }
    }
}
