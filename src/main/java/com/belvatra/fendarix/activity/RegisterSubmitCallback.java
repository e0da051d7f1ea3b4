/*
 * Handles the registration reply: the server description is toasted, and on code "1" the returned
 * user is filled from the form, stored as the session, and the flow moves on to the avatar upload
 * or straight to the main screen. On any other code only the progress dialog is closed.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;

import com.belvatra.fendarix.BaseApplication;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.RegisterRequest.RegisterCallback;

class RegisterSubmitCallback implements RegisterCallback {
    final RegisterActivity activity;

    RegisterSubmitCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, String resultDesc, UserInfo user, boolean endFlag) {
        CommonUtils.showToast(activity.mContext, resultDesc);

        if (resultCode.equals("1")) {
            // 注册成功后自动登录
            user.setAutoLogin("1");
            // Both flags are set to "1" together with auto-login, so the new session counts as
            // logged in.
            user.setLoginState("1");
            user.setRealName(activity.nameInput.getText()
                    .toString());
            user.setLoginName(activity.loginNameInput
                    .getText().toString());
            // School, institute, major and gender ids come from view tags set by the picker
            // listeners, so each field must have been picked before this reply arrives.
            user.setSchoolId(activity.schoolInput
                    .getTag().toString());
            user.setSchoolName(activity.schoolInput
                    .getText().toString());

            user.setInstituteId(activity.instituteInput
                    .getTag().toString());
            user.setInstituteName(activity.instituteInput
                    .getText().toString());

            user.setMajorId(activity.majorInput
                    .getTag().toString());
            user.setMajorName(activity.majorInput
                    .getText().toString());

            user.setEnterSchoolYear(activity.enterYearInput
                    .getText().toString());
            user.setStudentNumber(activity.stuNoInput
                    .getText().toString());
            user.setSex(activity.genderInput
                    .getTag().toString());
            // The phone number is the same text as the login name.
            user.setTel(activity.loginNameInput
                    .getText().toString());
            // An isNameRealed of "1" is stored as "yes", any other value as "no".
            user.setReserve1(activity.isNameRealed
                    .equals("1") ? "yes" : "no");
            user.setShortMobile(activity.shortMobileInput
                    .getText().toString());
            BaseApplication.setSession(user);

            // An empty headerImageData means no avatar was chosen: the dialog closes and the main
            // screen opens. Otherwise the dialog stays open while uploadHeader runs, and
            // RegisterAvatarUploadCallback closes it and opens the main screen.
            if (activity.headerImageData.equals("")) {
                CommonUtils.dismissProgressDialog();
                Intent intent = new Intent(activity,
                        MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                CommonUtils.showToast(activity.mContext, "注册成功，头像上传中……");
                activity.uploadHeader(user.getUserId());
            }
        } else {
            // On failure only the dialog is closed; the toast above already showed the server's
            // reason.
            CommonUtils.dismissProgressDialog();
        }

    }
}
