/*
 * Handles the submit reply: the progress dialog is closed and the message shown for any code. Only
 * on code "1" is a task posted that closes the screen after one second, so the screen stays open
 * for a moment after the toast appears.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;

import com.belvatra.fendarix.request.SubMsgSender;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 提交响应结果回调
 */
class FinishAfterDelayCallback implements SubMsgSender.SubmitResultListener {
	final HuoDongSubMsgActivity activity;

	FinishAfterDelayCallback(HuoDongSubMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmitResult(String code, String msg, boolean isCache) {
		CommonUtils.dismissProgressDialog();
		CommonUtils.showToast(activity.mContext, msg);
		if (code.equals("1")) {
			Handler handler = new Handler();
			handler.postDelayed(new FinishActivityTask(this), 1000);
		}
	}
}
