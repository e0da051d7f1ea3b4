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
        activity.replyToId = activity.comments.get(position - 1).getSource();
        activity.replyTarget = activity.comments.get(position - 1).getTitle();
        activity.extraTag = activity.comments.get(position - 1).getContent();
        activity.commentInput.setHint("回复："+ activity.extraTag);
    }
}
