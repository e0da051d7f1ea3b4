/*
 * Opens SchoolDeatilActivity for the school shown in tvMySchool, sending the displayed text as
 * "schoolname" and the tag as "schoolid". A null or empty tag blocks the jump and shows a
 * not-logged-in toast instead.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.util.CommonUtils;

class MySchoolDetailClickListener implements View.OnClickListener {
    final ChangeSchoolActivity activity;

    MySchoolDetailClickListener(ChangeSchoolActivity changeSchoolActivity) {
        this.activity = changeSchoolActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (((TextView) this.activity.findViewById(R.id.tvMySchool)).getTag() == null || ((TextView) this.activity.findViewById(R.id.tvMySchool)).getTag().toString().equals("")) {
            CommonUtils.showToast(this.activity.mContext, "您还未登录");
            return;
        }
        Intent intent = new Intent(this.activity.mContext, SchoolDeatilActivity.class);
        // getText returns a CharSequence, so this extra is stored as a CharSequence, not as a
        // String.
        intent.putExtra("schoolname", ((TextView) this.activity.findViewById(R.id.tvMySchool)).getText());
        intent.putExtra("schoolid", ((TextView) this.activity.findViewById(R.id.tvMySchool)).getTag().toString());
        this.activity.mContext.startActivity(intent);
    }
}
