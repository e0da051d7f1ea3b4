package com.belvatra.fendarix.activity;

import android.content.SharedPreferences;

import com.fendarix.request.VerifyCodeRequest;
import com.belvatra.fendarix.util.CommonUtils;

class RegisterSmsCallback implements VerifyCodeRequest.VerifyCodeCallback {
    final RegisterPhoneActivity activity;

    RegisterSmsCallback(RegisterPhoneActivity registerPhoneActivity) {
        this.activity = registerPhoneActivity;
    }

    @Override // com.fendarix.request.VerifyCodeRequest.VerifyCodeCallback
    public void onResult(String str, String str2, String str3, boolean z) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(this.activity.mContext, str2);
        if (z || str3.equals("") || !str.equals("1")) {
            return;
        }
        this.activity.handler.removeCallbacks(this.activity.countdownRunnable);
        this.activity.handler.postDelayed(this.activity.countdownRunnable, 50L);
        this.activity.sentCode = str3;
        SharedPreferences.Editor edit = this.activity.mContext.getSharedPreferences(RegisterPhoneActivity.sendSmsTimesKey, 0).edit();
        edit.putInt("times", CommonUtils.getRegisterTimes(this.activity.mContext) + 1);
        edit.putString("date", CommonUtils.getCurrentDate());
        edit.commit();
    }
}
