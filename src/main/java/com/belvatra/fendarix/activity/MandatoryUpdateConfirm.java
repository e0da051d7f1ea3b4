/*
 * Confirm action of the forced-update dialog: it starts downloading the APK from the version
 * record's URL and then lets the loading screen move on.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.model.VersionInfo;

/**
 * 强制更新确定操作
 */
class MandatoryUpdateConfirm implements UpdateDialog.OkListener {
	private final VersionInfo info;
	final StartupCheckCallback outer;

	MandatoryUpdateConfirm(StartupCheckCallback callback,
			VersionInfo object) {
		outer = callback;
		info = object;
	}

	@Override
	public void onConfirm() {
		outer.activity.downloadApk(info.getDownloadUrl());
		outer.activity.advance();
	}
}
