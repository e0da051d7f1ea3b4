/*
 * Opens the system installer for the downloaded update when its broadcast arrives. It does not
 * read the incoming intent, so any broadcast it is registered for starts the install.
 */
package com.belvatra.fendarix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.belvatra.fendarix.BaseApplication;

import java.io.File;

/**
 * 新版本下载完成：打开安装
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;

    DownloadCompleteReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The path must match where the download was saved: the public Download_APK folder, with
        // the app's display name plus .apk as the file name.
        File apk = new File(Environment.getExternalStoragePublicDirectory("/FendaRix/Download_APK"), BaseApplication.DISPLAY_NAME + ".apk");
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what routes this view intent to the package installer.
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(install);
    }
}
