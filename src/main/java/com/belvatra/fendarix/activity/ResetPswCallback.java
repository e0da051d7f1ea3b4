/*
 * Handles the password reset result. It closes the progress dialog and toasts the server message.
 * It finishes ResetPSW only when the code is "1", leaving the screen open otherwise.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.ResetPasswordRequest;
import com.belvatra.fendarix.util.CommonUtils;

class ResetPswCallback implements ResetPasswordRequest.PwResultListener {
    final ResetPSW activity;

    ResetPswCallback(ResetPSW resetPSW) {
        this.activity = resetPSW;
    }

    @Override // com.fendarix.request.ResetPasswordRequest.PwResultListener
    public void onResult(String resultCode, String message) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(this.activity.mContext, message);
        if (resultCode.equals("1")) {
            this.activity.finish();
        }
    }
}
