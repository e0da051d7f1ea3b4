/*
 * Fills the submit field with the text the query returns and puts the cursor at its end; the code
 * and message are not checked, so whatever text arrives replaces the field.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.request.SubMsgLoader;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 用于接收查询文字结果回调，并填充。
 */
class TextSetCallback implements SubMsgLoader.TextResultListener {
	final HuoDongSubMsgActivity activity;

	TextSetCallback(HuoDongSubMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextReady(String code, String msg, String object, boolean isCache) {
		CommonUtils.dismissProgressDialog();
		activity.contentEdit.setText(object);
        // 设置光标在文字末尾
        activity.contentEdit.setSelection(object.length());
	}
}
