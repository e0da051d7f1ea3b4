/*
 * Makes a tapped comment in HuoDongDetailActivity's list the reply target. Its user id and comment
 * id go to replyParentId and replyRootId, and its user name goes into the input hint. Here
 * position indexes comments directly, with no header offset.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final HuoDongDetailActivity activity;

    ReplyItemClickListener(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.replyParentId = activity.comments.get(position).getUserId();
        activity.replyRootId = activity.comments.get(position).getId();
        activity.commentInput.setHint("回复："+ activity.comments.get(position).getUserName());
    }
}
