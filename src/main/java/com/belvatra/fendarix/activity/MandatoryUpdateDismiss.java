/*
 * Cancel action of the forced-update dialog, which closes the loading screen instead of letting
 * startup continue.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;

/**
 * 强制更新取消操作，既是退出
 */
class MandatoryUpdateDismiss implements UpdateDialog.CancelListener {
	final StartupCheckCallback outer;

	MandatoryUpdateDismiss(StartupCheckCallback callback) {
		outer = callback;
	}

	@Override
	public void onCancel() {
		outer.activity.finish();
	}
}
