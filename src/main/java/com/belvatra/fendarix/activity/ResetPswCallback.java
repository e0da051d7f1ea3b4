package com.belvatra.fendarix.activity;

import com.fendarix.request.ResetPasswordRequest;
import com.belvatra.fendarix.util.CommonUtils;

class ResetPswCallback implements ResetPasswordRequest.PwResultListener {
    final ResetPSW activity;

    ResetPswCallback(ResetPSW resetPSW) {
        this.activity = resetPSW;
    }

    @Override // com.fendarix.request.ResetPasswordRequest.PwResultListener
    public void onResult(String str, String str2) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(this.activity.mContext, str2);
        if (str.equals("1")) {
            this.activity.finish();
        }
    }
}
