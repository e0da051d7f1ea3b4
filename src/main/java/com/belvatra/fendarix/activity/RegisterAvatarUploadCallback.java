/*
 * Finishes registration after the avatar upload: the progress dialog is closed and the server
 * description toasted, the session user is updated on success, and the main screen opens on every
 * result.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.HeadImgUploadRequest.HeadImgUploadCallback;

class RegisterAvatarUploadCallback implements HeadImgUploadCallback {
    final RegisterActivity activity;

    RegisterAvatarUploadCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, String resultDesc, String filename, String path, boolean flag) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, resultDesc);
        if (resultCode.equals("1")) {
            UserInfo userInfo = DatabaseManager.getInstance().getUser();
            // The updated user is stored through BaseApplication.setSession, not
            // DatabaseManager.saveUser as the person screens do.
            userInfo.setHeadCover(path);
            BaseApplication.setSession(userInfo);
        }
        // Registration already succeeded in RegisterSubmitCallback, so a failed upload does not
        // stop the move to the main screen.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
