/*
 * Shows HuoDongDetailActivity's comment preview. The empty tip follows the size of the list
 * received, with null counting as empty. The activity's comments and adapter are replaced only
 * when code is "1".
 */
package com.belvatra.fendarix.activity;

import android.view.View;

import com.fendarix.request.CommentListLoader;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.CommentItem;

import java.util.List;

class CommentsLoadListener implements CommentListLoader.CommentListCallback {
    final HuoDongDetailActivity activity;

    CommentsLoadListener(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }

    @Override
    public void onCommentListLoaded(String code, List<CommentItem> comments, boolean error) {
        if (comments == null || comments.size() == 0)
            activity.findViewById(R.id.tvCommentTips).setVisibility(View.VISIBLE);
        else
            activity.findViewById(R.id.tvCommentTips).setVisibility(View.GONE);
        if (code.equals("1")) {
            activity.comments = comments;
            activity.commentAdapter.setData(comments);
        }

    }
}
