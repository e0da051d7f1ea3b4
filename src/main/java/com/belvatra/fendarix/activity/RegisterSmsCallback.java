/*
 * Handles the SMS verification code response. It always toasts the message. Only on code "1" with
 * a non-empty code and no network failure does it restart the countdown, keep the code, and raise
 * the stored send count for today.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendarix.request.VerifyCodeRequest;
import com.belvatra.fendarix.util.CommonUtils;

class RegisterSmsCallback implements VerifyCodeRequest.VerifyCodeCallback {
    final RegisterPhoneActivity activity;

    RegisterSmsCallback(RegisterPhoneActivity registerPhoneActivity) {
        this.activity = registerPhoneActivity;
    }

    @Override // com.fendarix.request.VerifyCodeRequest.VerifyCodeCallback
    public void onResult(String resultCode, String message, String verifyCode, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(this.activity.mContext, message);
        if (isNetworkFail || verifyCode.equals("") || !resultCode.equals("1")) {
            return;
        }
        // Removing first leaves a single pending countdown, so a resend does not run two ticks at
        // once.
        this.activity.handler.removeCallbacks(this.activity.countdownRunnable);
        this.activity.handler.postDelayed(this.activity.countdownRunnable, 50L);
        this.activity.sentCode = verifyCode;
        SharedPreferences.Editor edit = this.activity.mContext.getSharedPreferences(RegisterPhoneActivity.sendSmsTimesKey, Context.MODE_PRIVATE).edit();
        // The count is read through getRegisterTimes and written back plus one, so 2 becomes 3,
        // stored together with today's date.
        edit.putInt("times", CommonUtils.getRegisterTimes(this.activity.mContext) + 1);
        edit.putString("date", CommonUtils.getCurrentDate());
        edit.commit();
    }
}
