/*
 * Click handler that opens the detail page of the school shown in tvChosedSchool, whose tag
 * carries the school id.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 查看当前所选学校的介绍
 */
class ChosenSchoolDetailClickListener implements View.OnClickListener {
    final ChangeSchoolActivity activity;

    ChosenSchoolDetailClickListener(ChangeSchoolActivity changeSchoolActivity) {
        this.activity = changeSchoolActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        TextView chosedSchool = (TextView) this.activity.findViewById(R.id.tvChosedSchool);
        // A null or empty tag means no school has been chosen yet, so only a toast is shown.
        if (chosedSchool.getTag() == null || chosedSchool.getTag().toString().equals("")) {
            CommonUtils.showToast(this.activity.mContext, "您还未选择学校");
            return;
        }
        Intent intent = new Intent(this.activity.mContext, SchoolDeatilActivity.class);
        // The name comes from the view's text and the id from its tag, so the two stay paired only
        // if whoever fills the view sets both.
        intent.putExtra("schoolname", chosedSchool.getText().toString());
        intent.putExtra("schoolid", chosedSchool.getTag().toString());
        this.activity.mContext.startActivity(intent);
    }
}
