/*
 * Collects a phone number for a school-linked real-name check. The submit button stays disabled
 * until afterTextChanged sees a valid number. onClick validates the number again, reads the
 * schoolid extra and sends the check request with a RegisterNameRealValiCallback bound to this
 * activity. A failure popup view is inflated up front so its three buttons are wired before
 * showPopup wraps it in a full-screen PopupWindow. Those buttons close the popup, go back by
 * finishing, or open WeiXinValiTipActivity.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.RegisterNameCheckRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * File descripition:去实名验证页面
 * 
 */

public class RegisterNameRealValiActivity extends BaseTitleActivity implements
		OnClickListener, TextWatcher {

	private TextView submitView, reValiView, weiXinValiView;
	/**
	 * Created only by showPopup and null until then, which is why each popup button checks it
	 * before dismissing.
	 */
	PopupWindow popupWindow;
	View popupView;
	UserInfo user;
	EditText phoneEdit;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registernamerealvali, true, true);
		tvTitle.setText("注册登录");
		submitView = (TextView) findViewById(R.id.tvOK);
		submitView.setOnClickListener(this);

		// Inflated without a parent so it can become the PopupWindow content; its click handlers
		// are attached once here, and showPopup wraps whatever view it is given.
		popupView = mInflater.inflate(R.layout.popup_registerfailed, null);
		reValiView = (TextView) popupView.findViewById(R.id.tvReVali);
		weiXinValiView = (TextView) popupView.findViewById(R.id.tvWeiXinVali);
		reValiView.setOnClickListener(this);
		weiXinValiView.setOnClickListener(this);
		popupView.findViewById(R.id.ivClose)
				.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.etPhoneNum);
		phoneEdit.addTextChangedListener(this);
		// Starts disabled, not clickable and selected to mark the disabled look, until
		// afterTextChanged sees a valid number.
		submitView.setClickable(false);
		submitView.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvOK:
			// Checked again even though the button is only clickable for valid numbers, giving
			// separate toasts for empty and malformed input.
			if (phoneEdit.getText().toString().trim().equals("")) {
				CommonUtils.showToast(mContext, "请输入手机号");
			} else if (!CommonUtils
					.isPhoneNumber(phoneEdit.getText().toString())) {
				CommonUtils.showToast(mContext, "请输入正确的手机号");
			} else {
				CommonUtils.hideKeyboard(mContext, phoneEdit);
				// Precondition: the launching intent must carry a schoolid string extra; an empty
				// value stops the request with a toast.
				String schoolid = getIntent().getExtras().getString("schoolid");
				if (schoolid.equals("")) {
					CommonUtils.showToast(mContext, "学校信息获取错误");
				} else {
					CommonUtils.showProgressDialog(mActivity);
					new RegisterNameCheckRequest().requestRegisterNameCheck(schoolid,
							phoneEdit.getText().toString(),
							new RegisterNameRealValiCallback(this), mContext);
				}
			}
			break;
		case R.id.ivClose:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.tvReVali:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Finishing returns to the previous screen so the user can try verifying again.
			finish();
			break;
		case R.id.tvWeiXinVali:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			startActivity(new Intent(this, WeiXinValiTipActivity.class));
			break;
		default:
			break;

		}
	}

	final void showPopup(View v) {
		try {
			// Fills the screen in both directions; FILL_PARENT is the older name for MATCH_PARENT.
			popupWindow = new PopupWindow(v, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			// A non-null background lets a focusable, outside-touchable PopupWindow close on
			// outside touches and the back key.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow
					.showAtLocation(v, (Gravity.CENTER), 0, 0);
		} catch (Exception e) {
			// If building or showing the window throws, the exception is swallowed and only a
			// short toast appears.
			Toast.makeText(mActivity, "加载中……", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void afterTextChanged(Editable s) {
		String phoneNum = phoneEdit.getText().toString().trim();
		boolean isPhoneNum = CommonUtils.isPhoneNumber(phoneNum);
		// Enables submit only when the trimmed text is non-empty and isPhoneNumber accepts it; the
		// non-short-circuit & evaluates both sides but gives the same result as &&.
		if (!"".equals(phoneNum) & isPhoneNum) {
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
