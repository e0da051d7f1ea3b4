/*
 * Runs the first step of password recovery: the user enters a phone number, requests a code, and
 * types it back. Pressing OK compares the MD5 hex of the typed code with verifyCode and, on a
 * match, opens ResetPSW. A 60-step countdown kept in countdown runs through handler and
 * countdownTask, and updateCountdown moves it one step per call. afterTextChanged turns the
 * buttons on or off as the fields change.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.fendarix.request.PasswordRecoverer;
import com.belvatra.fendarix.util.CommonUtils;

public class GetBackPSWActivity extends BaseTitleActivity implements TextWatcher, View.OnClickListener {

    private EditText codeInput, phoneInput;
    private TextView okButton, getCodeButton;
    /**
     * Empty until a code has been requested; later holds the MD5 hex string that the typed code's
     * digest must equal.
     */
    protected String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbackpsw, true, true);
        tvTitle.setText("找回密码");
        codeInput = (EditText) findViewById(R.id.etVerifyNum);
        codeInput.addTextChangedListener(this);
        phoneInput = (EditText) findViewById(R.id.etPhoneNum);
        phoneInput.addTextChangedListener(this);
        getCodeButton = (TextView) findViewById(R.id.tvGetVerifyNum);
        getCodeButton.setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.tvOK);
        okButton.setOnClickListener(this);
        // A button's look follows its clickability: not clickable goes with selected(true) for the
        // dimmed state, and clickable goes with selected(false).
        okButton.setClickable(false);
        okButton.setSelected(true);
        getCodeButton.setClickable(false);
        getCodeButton.setSelected(true);
    }

    private int countdown = 60;
    //验证码倒计时由Handler定时执行.
    Handler handler = new Handler();
    Runnable countdownTask = new PswCountdownRunnable(this);

    /**
     * 为所有视图发生操作后的通知提供监听，当用户点击OK或者重发手机验证码按钮后.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerifyNum:{
                // The phone must be non-blank and pass isPhoneNumber before a code is requested;
                // PswSendResultListener gets this activity.
                if (phoneInput.getText().toString().trim().equals("")) {
                    CommonUtils.showToast(mContext, "请输入手机号");
                } else if (!CommonUtils.isPhoneNumber(phoneInput.getText().toString())) {
                    CommonUtils.showToast(mContext, "请输入正确的手机号");
                } else {
                    CommonUtils.showProgressDialog(mActivity);
                    final PasswordRecoverer recoverer = new PasswordRecoverer();
                    recoverer.query(phoneInput.getText().toString(), new PswSendResultListener(this), mContext);
                }
            }
                break;
            case R.id.tvOK:{
                // Checks run in order: no code requested yet, empty input, then the digest
                // comparison.
                if (verifyCode.equals("")) {
                    CommonUtils.showToast(mContext, "请先获取验证码");
                } else if (codeInput.getText().toString().trim().equals("")) {
                    CommonUtils.showToast(mContext, "验证码不能为空");
                } else if (verifyCode.equals(CommonUtils.md5Hex(codeInput.getText().toString().getBytes()))) {
                    CommonUtils.showToast(mContext, "验证成功");
                    Intent intent = new Intent(mContext, ResetPSW.class);
                    // The digest and phone number are passed on to ResetPSW, and this screen
                    // closes so back does not return here.
                    intent.putExtra("verifyCode", verifyCode);
                    intent.putExtra("phoneNum", phoneInput.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    CommonUtils.showToast(mContext, "验证码错误");
                }
            }
                break;
        }
    }

    /**
     * 发送验证码中UI更新逻辑.
     */
    final void updateCountdown() {//发送验证码中
        // Each call lowers the count by one and shows it, so from 60 the button shows 59 down to 0
        // over 60 calls. The next call finds 0, stops the task, resets to 60 and restores the
        // label and enabled state.
        boolean retValue = countdown > 0;
        if (retValue) {
            countdown--;
            getCodeButton.setText(String.valueOf(countdown));
            getCodeButton.setEnabled(false);
            getCodeButton.setSelected(true);
        }
        if (!retValue) {
            handler.removeCallbacks(countdownTask);
            countdown = 60;
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
            getCodeButton.setSelected(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        String code = codeInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        // OK becomes clickable only with exactly 6 code characters and a valid phone number.
        boolean enabled = code.length() == 6 & CommonUtils.isPhoneNumber(phone);
        if (enabled) {
            okButton.setClickable(true);
            okButton.setSelected(false);
        } else {
            okButton.setClickable(false);
            okButton.setSelected(true);
        }

        // The code button is only touched when no countdown is running (0 or the reset value 60),
        // so typing cannot re-enable it mid-countdown.
        if ((countdown == 0) || (countdown == 60)) {
            if (CommonUtils.isPhoneNumber(phone)) {
                getCodeButton.setClickable(true);
                getCodeButton.setSelected(false);
            } else {
                getCodeButton.setClickable(false);
                getCodeButton.setSelected(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
