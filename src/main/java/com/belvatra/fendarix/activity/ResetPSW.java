/*
 * Resets the password for the phone number passed in the phoneNum extra. afterTextChanged enables
 * submit once both fields hold non-blank text. onClick checks emptiness and equality before
 * sending the MD5 hex of the new password through ResetPasswordRequest, with a ResetPswCallback
 * bound to this activity.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.fendarix.request.ResetPasswordRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * File descripition:重置密码页面，输入两遍新密码，然后确定
 * 
 */
public class ResetPSW extends BaseTitleActivity implements OnClickListener,
		TextWatcher {

	TextView submitView;
	EditText newPswEdit, confirmPswEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpsw, true, true);
		tvTitle.setText("重置密码");
		submitView = (TextView) findViewById(R.id.tvOK);
		newPswEdit = (EditText) findViewById(R.id.etNewPW);
		newPswEdit.addTextChangedListener(this);
		confirmPswEdit = (EditText) findViewById(R.id.etNewPW2);
		confirmPswEdit.addTextChangedListener(this);
		submitView.setOnClickListener(this);
		submitView.setClickable(false);
		submitView.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvOK:
			// Read untrimmed, so these checks differ from afterTextChanged: "a " and "a" give the
			// mismatch toast, and surrounding spaces become part of the hashed password.
			String newPsw = newPswEdit.getText().toString();
			String confirmPsw = confirmPswEdit.getText().toString();

			/**
			 * 判断输入密码合不合法
			 */
			if (newPsw.equals("")) {
				CommonUtils.showToast(mContext, "请输入新密码");
			} else if (confirmPsw.equals("")) {
				CommonUtils.showToast(mContext, "请确认密码");
			} else if (!newPsw.equals(confirmPsw)) {
				CommonUtils.showToast(mContext, "再次密码输入不一致");
			} else if (!getIntent().getExtras().containsKey("phoneNum")) {
				CommonUtils.showToast(mContext, "失败，请稍后重试");
			} else {
				CommonUtils.showProgressDialog(mActivity);
				// Only the digest of newPsw is sent; the blank strings and "yes" are passed as
				// they are.
				new ResetPasswordRequest().resetPassword("",
						getIntent().getExtras().getString("phoneNum").toString(),
						"", CommonUtils.md5Hex(newPsw.getBytes()), "yes",
						mContext, new ResetPswCallback(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String newStr = newPswEdit.getText().toString();
		String confirmStr = confirmPswEdit.getText().toString();
		// Whitespace-only input counts as empty here, so "   " in either field keeps submit
		// disabled.
		boolean bothFilled = !"".equals(newStr.trim())
				& !"".equals(confirmStr.trim());
		if (bothFilled) {
			submitView.setClickable(true);
			submitView.setSelected(false);
		} else {
			submitView.setClickable(false);
			submitView.setSelected(true);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
