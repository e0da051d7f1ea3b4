/*
 * Handles the avatar upload reply on the person screen: the progress dialog is closed, the
 * server's description toasted and, on code "1", the returned path stored in the local user
 * record.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.HeadImgUploadRequest.HeadImgUploadCallback;

class PersonAvatarCallback implements HeadImgUploadCallback {
    final PersonActivity activity;

    PersonAvatarCallback(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, String resultDesc, String filename, String path, boolean flag) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, resultDesc);
        if (resultCode.equals("1")) {
            // The user is read from DatabaseManager, given the returned path as head cover and
            // saved back; the filename argument is not used.
            UserInfo user = DatabaseManager.getInstance().getUser();
            user.setHeadCover(path);
            DatabaseManager.getInstance().saveUser(user);
        }
    }
}
