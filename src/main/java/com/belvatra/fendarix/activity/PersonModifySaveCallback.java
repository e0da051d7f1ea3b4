/*
 * Handles the profile save reply: the progress dialog is closed and the server description
 * toasted; on code "1" with a current user, that user is saved locally, its real name logged and
 * the screen finished.
 */
package com.belvatra.fendarix.activity;

import android.util.Log;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.ProfileUpdater.InfoSaveListener;

class PersonModifySaveCallback implements InfoSaveListener {
    final PersonModifyActivity activity;

    PersonModifySaveCallback(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaved(String resultCode, String resultDesc, boolean endFlag) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, resultDesc);
        if (resultCode.equals("1")) {
            // With a null currentUser nothing is saved and the screen stays open, even after a
            // successful reply.
            if (activity.currentUser != null) {
                DatabaseManager.getInstance().saveUser(activity.currentUser);
                Log.e("LIN", "user.getReallyName()=" + activity.currentUser.getRealName());
                activity.finish();
            }
        }
    }
}
