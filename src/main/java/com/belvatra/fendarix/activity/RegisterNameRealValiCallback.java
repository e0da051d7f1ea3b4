/*
 * Handles the real-name check on the registration screen. An empty code shows a request-failure
 * toast. Code "1" with user info moves to RegisterPhoneActivity, carrying that user, the phone
 * number and an isNameRealed flag. Code "2" shows the server message. Any other code shows the
 * message, closes the popup if it is open, and reopens it 200 ms later through
 * RegisterNameRealValiRetryTask.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.RegisterNameCheckRequest;
import com.belvatra.fendarix.util.CommonUtils;

class RegisterNameRealValiCallback implements RegisterNameCheckRequest.RegisterNameCallback {
    final RegisterNameRealValiActivity activity;

    RegisterNameRealValiCallback(RegisterNameRealValiActivity registerNameRealValiActivity) {
        this.activity = registerNameRealValiActivity;
    }

    @Override // com.fendarix.request.RegisterNameCheckRequest.RegisterNameCallback
    public void onResult(String resultCode, String message, UserInfo userInfo, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        if (resultCode.equals("")) {
            CommonUtils.showToast(this.activity.mContext, "数据请求失败");
        } else if (resultCode.equals("1")) {
            if (userInfo == null) {
                CommonUtils.showToast(this.activity.mContext, "请求失败，请稍后重试");
                return;
            }
            this.activity.user = userInfo;
            // The login name is taken from the phone field, so the user passed on carries the
            // phone number typed on this screen.
            this.activity.user.setLoginName(this.activity.phoneEdit.getText().toString());
            Intent intent = new Intent(this.activity, RegisterPhoneActivity.class);
            Bundle bundle = new Bundle();
            // The user travels in the bundle through putSerializable, so UserInfo has to stay
            // Serializable.
            bundle.putSerializable("user", this.activity.user);
            intent.putExtras(bundle);
            intent.putExtra("isNameRealed", "1");
            intent.putExtra("phoneNum", this.activity.phoneEdit.getText().toString());
            this.activity.startActivity(intent);
        } else if (resultCode.equals("2")) {
            CommonUtils.showToast(this.activity.mContext, message);
        } else {
            CommonUtils.showToast(this.activity.mContext, message);
            if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
            }
            new Handler().postDelayed(new RegisterNameRealValiRetryTask(this), 200L);
        }
    }
}
