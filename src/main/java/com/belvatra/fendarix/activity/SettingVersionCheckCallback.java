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
    public void onVersionChecked(VersionInfo textRecord, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        if (this.activity.isFinishing() || !textRecord.getResultCode().equals("1")) {
            return;
        }
        SessionState.getInstance();
        SessionState.downloadUrl = textRecord.getDownloadUrl();
        if (textRecord.getForceUpdate().equals("2")) {
            new UpdateDialog(this.activity, R.style.MyDialog, textRecord.getForceUpdate(), textRecord.getDescription(), textRecord.getDownloadUrl(), new SettingForceUpdateConfirmListener(this, textRecord), new SettingForceUpdateCancelListener(this)).show();
        } else if (textRecord.getForceUpdate().equals("1")) {
            new UpdateDialog(this.activity, R.style.MyDialog, textRecord.getForceUpdate(), textRecord.getDescription(), textRecord.getDownloadUrl(), new SettingOptionalUpdateConfirmListener(this, textRecord), new SettingOptionalUpdateCancelListener(this)).show();
        } else {
            CommonUtils.showToast(this.activity.mContext, "当前已是最新版本");
        }
    }
}
