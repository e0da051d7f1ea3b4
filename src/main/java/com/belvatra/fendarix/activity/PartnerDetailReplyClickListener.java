/*
 * Turns a tap on a comment row into a reply target. It stores the author's user id and the comment
 * id on the activity and shows the author's name in the input hint.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PartnerDetailReplyClickListener implements AdapterView.OnItemClickListener {

    final PartnerDetailActivity activity;

    PartnerDetailReplyClickListener(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has two rows ahead of the comments, so list position 2 maps to comments index
        // 0.
        activity.replyToId = activity.comments.get(position - 2).getUserId();
        activity.replyToCommentId = activity.comments.get(position - 2).getId();
        activity.commentInput.setHint("回复：" + activity.comments.get(position - 2).getUserName());
    }
};
