/*
 * Scrolls HuoDongCommentActivity's list to just past the older comments inserted at the top. With
 * 10 inserted, it selects position 11, which puts the comment that was first before the load near
 * the top.
 */
package com.belvatra.fendarix.activity;

import java.util.List;

import com.belvatra.fendarix.model.CommentItem;

class ScrollToPositionTask implements Runnable {

    final CommentLoadListener listener;
    private final List<CommentItem> comments;

    ScrollToPositionTask(CommentLoadListener commentLoadListener, List<CommentItem> comments) {
        listener = commentLoadListener;
        this.comments = comments;
    }

    @Override
    public void run() {
        listener.activity.listView.getRefreshableView().setSelection(comments.size() + 1);
    }
}
