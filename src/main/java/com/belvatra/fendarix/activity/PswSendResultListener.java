/*
 * Callback for the password-recovery code request that always shows the server message, then on
 * success restarts the countdown and keeps the code.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.PasswordRecoverer;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 找回密码验证码发送结果：成功则记下验证码并开始倒计时
 */
class PswSendResultListener implements PasswordRecoverer.PasswordCallback {
    final GetBackPSWActivity activity;

    PswSendResultListener(GetBackPSWActivity getBackPSWActivity) {
        this.activity = getBackPSWActivity;
    }

    @Override // com.fendarix.request.PasswordRecoverer.PasswordCallback
    public void onPasswordResult(String resultCode, String message, String verifyCode, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(this.activity.mContext, message);
        // Success needs all three: no network failure, a non-empty code and result "1".
        if (isNetworkFail || verifyCode.equals("") || !resultCode.equals("1")) {
            return;
        }
        // Removing pending runs before posting keeps a second send from running two countdowns at
        // once.
        this.activity.handler.removeCallbacks(this.activity.countdownTask);
        this.activity.handler.postDelayed(this.activity.countdownTask, 50L);
        this.activity.verifyCode = verifyCode;
    }
}
