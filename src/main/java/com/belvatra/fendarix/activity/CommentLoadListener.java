/*
 * Merges a page of comments into HuoDongCommentActivity. An order of "yes" inserts older comments
 * at the top and then scrolls back to the reader's place; any other order appends at the bottom.
 * With refresh set, the activity's list is cleared before merging.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;

import com.fendarix.request.CommentListLoader;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class CommentLoadListener implements CommentListLoader.CommentListCallback {

    final HuoDongCommentActivity activity;
    private final String order;
    private final boolean refresh;


    CommentLoadListener(HuoDongCommentActivity huoDongCommentActivity, boolean refresh, String order) {
        activity = huoDongCommentActivity;
        this.refresh = refresh;
        this.order = order;
    }

    @Override
    public void onCommentListLoaded(String code, List<CommentItem> comments, boolean iserr) {

        // The refresh spinner stops first, so it ends on every outcome below.
        activity.listView.onRefreshComplete();
        if (refresh) {
            activity.comments.clear();
        }

        // An empty code is a failed load and "1" is success; any other code means there are no
        // more comments in the requested direction.
        if (code.equals("")) {
            CommonUtils.showToast(activity.mContext, "加载失败");
        } else if (code.equals("1")) {
            if (order.equals("yes")) {
                activity.comments.addAll(0, comments);
                activity.adapter.setData(activity.comments);
                // The scroll waits 50 ms so that it acts on the list after setData has added the
                // new rows.
                new Handler().postDelayed(new ScrollToPositionTask(this, comments), 50);
            } else {
                activity.comments.addAll(comments);
                activity.adapter.setData(activity.comments);
            }
        } else if (order.equals("yes")) {
            CommonUtils.showToast(activity.mContext, "没有更早的评论了");
        } else {
            if (activity.comments.size() == 0) {
                activity.adapter.setData(activity.comments);
                CommonUtils.showToast(activity.mContext, "无纪录");
            } else {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
