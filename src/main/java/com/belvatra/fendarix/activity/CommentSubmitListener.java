/*
 * Handles the server's reply to a posted comment in HuoDongCommentActivity. It closes the progress
 * dialog and toasts the server message, and on code "1" shows the new comment. With a stored user,
 * a locally built comment is appended and the list scrolls to the bottom. Without one, comments
 * after the last known id are reloaded.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;

import com.fendarix.request.CommentSender;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;

class CommentSubmitListener implements CommentSender.SendCommentCallback {

    final HuoDongCommentActivity activity;

    CommentSubmitListener(HuoDongCommentActivity huoDongCommentActivity) {
        activity = huoDongCommentActivity;
    }

    @Override
    public void onSendResult(String code, String msg, boolean iserr) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, msg);
        if (code.equals("1")) {
            UserInfo user = DatabaseManager.getInstance().getUser();
            if (user != null)
            {
                CommentItem comment = new CommentItem();
                comment.setAddedLocally(true);
                comment.setUserName(user.getNickname());
                // The text is read from the input before it is cleared below, so this must stay
                // ahead of setText("").
                comment.setContent(activity.commentInput.getText().toString());
                comment.setReplyToName(activity.extraTag);
                comment.setTime(CommonUtils.formatMonthDayTime(CommonUtils.getCurrentDateTime()));
                comment.setAvatarUrl(user.getHeadCover());
                activity.comments.add(comment);
                activity.adapter.setData(activity.comments);
                new Handler().postDelayed(new ScrollToBottomTask(this), 50);
            } else {
                // With no comments loaded, "0" is passed as the starting id.
                String time = "0";
                if (activity.comments.size() > 0) {
                    time = activity.comments.get(activity.comments.size() - 1).getId();
                }
                activity.loadComments(false, time, "");
            }
            activity.commentInput.setText("");
        }
    }
}
