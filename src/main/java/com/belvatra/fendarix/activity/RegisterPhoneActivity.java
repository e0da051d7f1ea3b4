/*
 * Registers a phone number through an SMS code. afterTextChanged enables the get-code button for a
 * valid number and enables submit only for a valid number plus a six-character code. onClick
 * requests the SMS, subject to a per-day limit, and later compares the MD5 hex of the typed code
 * with sentCode. On a match it forwards the phone, the digest, the user and the incoming
 * isNameRealed and schoolid extras to RegisterActivity, then finishes. updateCountdown, tied to
 * handler and countdownRunnable, shows the remaining count on the get-code button and restores the
 * button when the count runs out.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.fendarix.request.VerifyCodeRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * File descripition:注册页面，输入手机号和验证码，具体注册信息跳到RegisterActivity，
 * 客户端把输入的验证码算出摘要后与获取到的结果进行比较
 * 
 */
public class RegisterPhoneActivity extends BaseTitleActivity implements
        OnClickListener, TextWatcher {


    /**
     * Submit is enabled only when the trimmed code has exactly this many characters; 5 or 7
     * characters keep it disabled.
     */
    public static int verifyCodeLength = 6; // 验证码长度
    public static String sendSmsTimesKey = "sentsmstimes";

    private TextView submitButton;
    private EditText verifyCodeEdit, phoneEdit;
    /**
     * Holds the expected digest; empty means no code has been obtained yet, which tvOK reports as
     * a request to get a code first.
     */
    String sentCode = "";
    /**
     * 60 doubles as the idle value: afterTextChanged only touches the get-code button when
     * countdown is 60 or 0, so typing during a countdown cannot re-enable it.
     */
    private int countdown = 60;// 获取验证码倒计时
    private TextView getVerifyButton;
    Handler handler = new Handler();
    /**
     * Bound to this activity; updateCountdown removes its pending posts from handler when the
     * count ends.
     */
    Runnable countdownRunnable = new RegisterPhoneCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbackpsw, true, true);
        tvTitle.setText("注册");
        getVerifyButton = (TextView) findViewById(R.id.tvGetVerifyNum);
        getVerifyButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.tvOK);
        submitButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.etPhoneNum);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.addTextChangedListener(this);
        verifyCodeEdit = (EditText) findViewById(R.id.etVerifyNum);
        verifyCodeEdit.addTextChangedListener(this);
        submitButton.setClickable(false);
        submitButton.setSelected(true);
        getVerifyButton.setClickable(false);
        getVerifyButton.setSelected(true);

        // Precondition: the intent must carry isNameRealed. When it is "1", the phone field is
        // locked and filled from phoneNum, and because the watcher is already attached, setText
        // runs afterTextChanged, which can enable the get-code button.
        if (getIntent().getExtras().getString("isNameRealed").equals("1")) {
            ((EditText) findViewById(R.id.etPhoneNum)).setEnabled(false);
            ((EditText) findViewById(R.id.etPhoneNum)).setText(getIntent().getExtras().getString("phoneNum"));
        } else {
            ((EditText) findViewById(R.id.etPhoneNum)).setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerifyNum: // 点击立即获取

                if (((EditText) findViewById(R.id.etPhoneNum)).getText().toString().trim().equals("")) {
                    CommonUtils.showToast(mContext, "请输入手机号");
                } else if (!CommonUtils
                        .isPhoneNumber(((EditText) findViewById(R.id.etPhoneNum)).getText().toString())) {
                    CommonUtils.showToast(mContext, "请输入正确的手机号");
                } else {
                    // The daily limit applies only when the stored register date equals today and
                    // the stored count is at least 7; on a different date the count is not
                    // checked.
                    if (CommonUtils.getCurrentDate().equals(
                            CommonUtils.getRegisterDate(mContext))
                            && CommonUtils.getRegisterTimes(mContext) >= 7) {
                        CommonUtils.showToast(mContext, "您当日发送的短信过多");
                    } else {
                        CommonUtils.showProgressDialog(mActivity);
                        // Reads the phone field through findViewById, the same view held in
                        // phoneEdit.
                        VerifyCodeRequest.getInstance().requestVerifyCode(
                                ((EditText) findViewById(R.id.etPhoneNum)).getText().toString(), new RegisterSmsCallback(this),
                                mContext);

                    }

                }

                break;
            case R.id.tvOK: // 点击确定
                if (sentCode.equals("")) {
                    CommonUtils.showToast(mContext, "请先获取验证码");
                } else if (verifyCodeEdit.getText().toString().trim().equals("")) {
                    CommonUtils.showToast(mContext, "验证码不能为空");
                } else {
                    // The typed code is trimmed before hashing, so typing " 123456 " hashes
                    // "123456" and matches only if sentCode is that digest.
                    if (sentCode.equals(CommonUtils.md5Hex(verifyCodeEdit
                            .getText().toString().trim().getBytes()))) {
                        CommonUtils.showToast(mContext, "验证成功");
                        Intent toRegsterActivity = new Intent(mContext,
                                RegisterActivity.class);
                        // The digest, not the typed code, is forwarded as verifyCode.
                        toRegsterActivity.putExtra("verifyCode", sentCode);
                        toRegsterActivity.putExtra("phoneNum", ((EditText) findViewById(R.id.etPhoneNum)).getText().toString());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", getIntent().getSerializableExtra("user"));
                        toRegsterActivity.putExtras(bundle);

                        /**
                         * 判断是否实名认证过
                         */
                        toRegsterActivity.putExtra("isNameRealed", getIntent().getExtras().getString("isNameRealed"));
                        toRegsterActivity.putExtra("schoolid", getIntent().getExtras().getString("schoolid"));


                        startActivity(toRegsterActivity);
                        // Finishing removes this screen, so going back from RegisterActivity does
                        // not return here.
                        finish();
                    } else {
                        CommonUtils.showToast(mContext, "验证码错误");
                    }
                }
                break;
            default:
                break;
        }
    }

    final void updateCountdown() {
        // Trace from countdown 1: it drops to 0 and "0" is shown; the next call finds 0, removes
        // the runnable, resets to 60 and restores the label and button state.
        boolean needsCloseThread = true;
        if (countdown > 0) {
            --countdown;
            getVerifyButton.setText(String.valueOf(countdown));
            // Disabled through setEnabled during the count; the reset branch below re-enables it.
            getVerifyButton.setEnabled(false);
            getVerifyButton.setSelected(true);
            needsCloseThread = false;
        }
        if (needsCloseThread) {
            handler.removeCallbacks(countdownRunnable);
            countdown = 60;
            getVerifyButton.setText("获取验证码");
            getVerifyButton.setEnabled(true);
            getVerifyButton.setSelected(false);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        String verifyCode = verifyCodeEdit.getText().toString().trim();
        String phoneNum = phoneEdit.getText().toString().trim();
        boolean isPhoneNum = CommonUtils.isPhoneNumber(phoneNum);
        // The non-short-circuit & evaluates both checks, with the same result as &&.
        if (verifyCode.length() == verifyCodeLength & isPhoneNum) {
            submitButton.setClickable(true);
            submitButton.setSelected(false);
        } else {
            submitButton.setClickable(false);
            submitButton.setSelected(true);
        }
        // 0 or 60 means no countdown is running, so only then does the phone's validity drive the
        // get-code button.
        if (countdown == 0 || countdown == 60) {
            if (CommonUtils.isPhoneNumber(phoneNum)) {
                getVerifyButton.setClickable(true);
                getVerifyButton.setSelected(false);
            } else {
                getVerifyButton.setClickable(false);
                getVerifyButton.setSelected(true);
            }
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
