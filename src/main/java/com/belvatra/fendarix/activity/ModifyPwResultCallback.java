/*
 * Handles the password-change reply: the dialog closes and the server message is shown for any
 * code, and the screen closes only on code "1".
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.ResetPasswordRequest;
import com.belvatra.fendarix.util.CommonUtils;

class ModifyPwResultCallback implements ResetPasswordRequest.PwResultListener {
	final ModifyPWActivity activity;

	ModifyPwResultCallback(ModifyPWActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onModifyResult(String code, String msg) {
		CommonUtils.dismissProgressDialog();
		CommonUtils.showToast(activity.mContext, msg);
		if (code.equals("1")) {
			activity.finish();
		}
	}
}
