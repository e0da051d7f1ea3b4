/*
 * Opens HuoDongCommentActivity for the current item, passing huodongId under the extra key
 * "huodongID" with this exact capitalization.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;

class CommentOpenClickListener implements View.OnClickListener {
    final HuoDongDetailActivity activity;

    CommentOpenClickListener(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.mContext, HuoDongCommentActivity.class);
        intent.putExtra("huodongID", activity.huodongId);
        activity.startActivity(intent);
    }
}
