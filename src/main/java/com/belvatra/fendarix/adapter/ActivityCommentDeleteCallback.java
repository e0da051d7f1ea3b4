/*
 * Finishes an activity-comment delete for CommentAdapter. It closes the progress dialog, shows the
 * server message, and on success drops the comment from the adapter's list and refreshes the rows.
 */
package com.belvatra.fendarix.adapter;

import com.belvatra.fendarix.model.CommentItem;
import com.fendarix.request.CommentDeleter;
import com.belvatra.fendarix.util.CommonUtils;

class ActivityCommentDeleteCallback implements CommentDeleter.DeleteCallback {

    final CommentAdapter adapter;

    private final CommentItem comment;

    ActivityCommentDeleteCallback(CommentAdapter adapter,
                                  CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onDeleteResult(String retCode, String retMessage,
                               boolean result) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(adapter.context, retMessage);
        // Only return code "1" counts as success; any other code leaves the list as it was, after
        // the message has been shown.
        if (retCode.equals("1")) {
            adapter.comments.remove(comment);
            adapter.notifyDataSetChanged();
        }
    }
}
