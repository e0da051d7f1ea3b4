/*
 * Drives startup once the version check returns, unless the loading screen is already finishing. A
 * new version stores its download URL in SessionState and shows a forced or optional update
 * dialog, whose actions download, continue or quit. With no new version, or an unknown update
 * type, startup continues at once. Separately, a saved logged-in user with a non-empty name and
 * password gets an auto-login ten seconds later.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.model.VersionInfo;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.AppVersionChecker;

class StartupCheckCallback implements AppVersionChecker.VersionCallback {
    final LoadingActivity activity;

    StartupCheckCallback(LoadingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onVersionChecked(VersionInfo record, boolean isCache) {
        if (!activity.isFinishing()) {
            if (record.getResultCode().equals("1")) {// app有新版本
                SessionState.getInstance();
                SessionState.downloadUrl = record.getDownloadUrl();
                // ForceUpdate "2" shows the dialog whose cancel closes the app, "1" shows the one
                // whose cancel continues startup, and any other value skips the dialog.
                if (record.getForceUpdate().equals("2")) {// 强制更新
                    new UpdateDialog(activity, R.style.MyDialog, record.getForceUpdate(),
                            record.getDescription(), record.getDownloadUrl(),
                            new MandatoryUpdateConfirm(this, record),
                            new MandatoryUpdateDismiss(this)).show();
                } else if (record.getForceUpdate().equals("1")) {// 可选更新
                    new UpdateDialog(activity, R.style.MyDialog, record.getForceUpdate(),
                            record.getDescription(), record.getDownloadUrl(),
                            new OptionalUpdateConfirm(this, record),
                            new OptionalUpdateCancel(this)).show();
                } else {
                    activity.advance();
                }
            } else {
                activity.advance();
            }

            // 自动登录
            final UserInfo user = DatabaseManager.getInstance().getUser();
            // Auto-login is scheduled even while an update dialog is open, since this check runs
            // after either branch.
            if (user != null && user.getLoginState().equals("1")
                    && !user.getLoginName().equals("") && !user.getPassword().equals("")) {
                Handler handler = new Handler();
                handler.postDelayed(new DelayedActionTask(this), 10000L);

            }
        }
    }
}
