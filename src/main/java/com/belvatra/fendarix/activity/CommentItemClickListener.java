/*
 * Turns a tap on a comment in HuoDongCommentActivity's list into a reply target. It copies the
 * comment's user id, comment id and user name into the activity and shows the name in the input
 * hint.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final HuoDongCommentActivity activity;

    CommentItemClickListener(HuoDongCommentActivity huoDongCommentActivity) {
        activity = huoDongCommentActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one for a header row: position 1 maps to comments[0].
        activity.replyToId = activity.comments.get(position - 1).getUserId();
        activity.replyTarget = activity.comments.get(position - 1).getId();
        activity.extraTag = activity.comments.get(position - 1).getUserName();
        activity.commentInput.setHint("回复："+ activity.extraTag);
    }
}
