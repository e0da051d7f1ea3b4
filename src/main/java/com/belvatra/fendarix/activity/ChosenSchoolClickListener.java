/*
 * Handles the confirm tap on the change-school screen. With no school chosen it only shows a
 * toast; otherwise it opens the main screen and closes this one.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;

import com.belvatra.fendarix.util.CommonUtils;

/**
 * 保留当前所选学校，回到主界面
 */
class ChosenSchoolClickListener implements View.OnClickListener {
    final ChangeSchoolActivity activity;

    ChosenSchoolClickListener(ChangeSchoolActivity changeSchoolActivity) {
        this.activity = changeSchoolActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The tag holds the current choice. A null tag, or one whose text is empty, counts as
        // nothing chosen, and the screen stays open.
        if (view.getTag() == null || view.getTag().toString().equals("")) {
            CommonUtils.showToast(this.activity.mContext, "您还未选择学校");
            return;
        }
        Intent intent = new Intent(this.activity.mContext, MainActivity.class);
        this.activity.startActivity(intent);
        // Finishing removes the change-school screen, so back does not return to it.
        this.activity.finish();
    }
}
