/*
 * Finishes a partner-comment delete for CommentAdapter. It always closes the progress dialog and
 * shows the server message. On return code "1" it removes the comment and records the change in
 * SessionState before refreshing.
 */
package com.belvatra.fendarix.adapter;

import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.SessionState;
import com.fendarix.request.PartnerCommentDeleteRequest;
import com.belvatra.fendarix.util.CommonUtils;

class PartnerCommentDeleteCallback implements PartnerCommentDeleteRequest.PartnerCommentDeleteCallback {

    final CommentAdapter adapter;

    private final CommentItem comment;

    PartnerCommentDeleteCallback(CommentAdapter adapter,
                                 CommentItem comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onResult(String retCode, String retMessage,
                         boolean result) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(adapter.context, retMessage);
        if (retCode.equals("1")) {
            adapter.comments.remove(comment);
            // SessionState receives the partner id, the deleted comment id and the remaining count
            // as text; with 5 comments and one removed, newCommentCount becomes "4".
            SessionState.getInstance().commentDeletedPartnerId = adapter.activityId;
            SessionState.getInstance().deletedCommentIds.add(comment.getId());
            SessionState.getInstance().newCommentCount = adapter.comments.size() + "";
            adapter.notifyDataSetChanged();
        }
    }
}
