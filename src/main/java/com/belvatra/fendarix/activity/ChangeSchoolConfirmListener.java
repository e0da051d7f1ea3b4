/*
 * Handles the confirm click on the change-school screen. A non-empty tag on the clicked view is
 * taken as proof of login. When the logged-in user's school differs from the stored current
 * school, it saves the user's school as current. It then returns to MainActivity and finishes.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;

class ChangeSchoolConfirmListener implements View.OnClickListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolConfirmListener(ChangeSchoolActivity changeSchoolActivity) {
        this.activity = changeSchoolActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view.getTag() == null || view.getTag().toString().equals("")) {
            CommonUtils.showToast(this.activity.mContext, "您还未登录");
            return;
        }
        // When the user's school already matches the stored one, the write and the toast are
        // skipped, but the jump to MainActivity still happens.
        if (!DatabaseManager.getInstance().getUser().getSchoolId().equals(CommonUtils.getSchoolId(this.activity.mContext))) {
            SharedPreferences.Editor edit = this.activity.mContext.getSharedPreferences(ChangeSchoolActivity.CURRENT_SCHOOL_KEY, 0).edit();
            edit.putString("schoolname", DatabaseManager.getInstance().getUser().getSchoolName());
            edit.putString("schoolid", DatabaseManager.getInstance().getUser().getSchoolId());
            edit.commit();
            CommonUtils.showToast(this.activity, "切换成功");
        }
        Intent intent = new Intent(this.activity.mContext, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
