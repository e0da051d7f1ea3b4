/*
 * Handles the delete control on a partner row. A user who lacks a non-empty user id and a login
 * state of "1" is asked to log in. Otherwise a confirmation dialog opens, and its positive button
 * passes the clicked view, whose tag holds the value to delete, to DeleteConfirmListener.
 */
package com.belvatra.fendarix.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;

class DeleteClickListener implements View.OnClickListener {
	final PartnerAdapter host;

	DeleteClickListener(PartnerAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = DatabaseManager.getInstance().getUser();
		if (user.getUserId().equals("")
				|| (!user.getLoginState().equals("1"))) {
			new LoginPromptDialog(host.context).show();
		} else {
			// A missing or empty tag gives nothing to delete, so a failure toast is shown instead
			// of the dialog.
			if (v.getTag() != null && !v.getTag().toString().equals("")) {
				new AlertDialog.Builder(host.context).setTitle("提示")
						.setMessage("确定删除？")
						.setPositiveButton("确定", new DeleteConfirmListener(this, v))
						.setNegativeButton("取消", null).create().show();
			} else {
				CommonUtils.showToast(host.context, "操作失败，请稍后重试");
			}
		}

	}
}
