/*
 * Opens the partner detail screen from a row's message area for a logged-in user whose school
 * matches the app's current school; others get a login prompt or a toast.
 */
package com.belvatra.fendarix.adapter;

import android.content.Intent;
import android.view.View;

import com.belvatra.fendarix.activity.PartnerDetailActivity;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;

/**
 * 跳转至结伴详情界面
 */
class PartnerCommentClickListener implements View.OnClickListener {
    final PartnerAdapter adapter;

    PartnerCommentClickListener(PartnerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // A missing user, or a login state other than "1", counts as logged out.
        if (DatabaseManager.getInstance().getUser() == null
                || !DatabaseManager.getInstance().getUser().getLoginState()
                .equals("1")) {
            new LoginPromptDialog(adapter.context).show();
        } else {
            if (DatabaseManager.getInstance().getUser().getSchoolId()
                    .equals(CommonUtils.getSchoolId(adapter.context))) {
                Intent intent = new Intent(adapter.context,
                        PartnerDetailActivity.class);
                // The tag is the partner id that PartnerAdapter.getView puts on the message
                // layout.
                intent.putExtra("partnerid", v.getTag().toString());
                adapter.context.startActivity(intent);
            } else {
                CommonUtils.showToast(adapter.context,
                        "非本校学生，不能评论");
            }
        }
    }
}
