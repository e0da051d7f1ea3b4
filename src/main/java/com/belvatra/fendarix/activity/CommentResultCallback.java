/*
 * Handles the reply to posting a comment: the progress dialog is closed and the server message
 * shown for any code, and on code "1" the comment list is reloaded and the input box cleared.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.CommentSender;
import com.belvatra.fendarix.util.CommonUtils;

class CommentResultCallback implements CommentSender.SendCommentCallback {
    final HuoDongDetailActivity activity;

    CommentResultCallback(HuoDongDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSendResult(String code, String msg, boolean isCache) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, msg);
        // 重新评论列表，清空输入框
        if (code.equals("1")) {
            activity.loadComments();
            activity.commentInput.setText("");
        }
    }
}
