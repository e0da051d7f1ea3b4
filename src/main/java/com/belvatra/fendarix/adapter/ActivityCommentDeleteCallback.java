package com.belvatra.fendarix.adapter;

import com.belvatra.fendarix.model.DetailRecord;
import com.fendarix.request.CommentDeleter;
import com.belvatra.fendarix.util.CommonUtils;

class ActivityCommentDeleteCallback implements CommentDeleter.DeleteCallback {

    final CommentAdapter adapter;

    private final DetailRecord comment;

    ActivityCommentDeleteCallback(CommentAdapter adapter,
                                  DetailRecord comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onDeleteResult(String retCode, String retMessage,
                               boolean result) {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(adapter.context, retMessage);
        if (retCode.equals("1")) {
            adapter.comments.remove(comment);
            adapter.notifyDataSetChanged();
        }
    }
}
