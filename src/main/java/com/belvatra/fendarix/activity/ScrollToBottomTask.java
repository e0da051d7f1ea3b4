/*
 * Scrolls HuoDongCommentActivity's list to position comments.size(), run after a new comment is
 * appended so that the comment comes into view.
 */
package com.belvatra.fendarix.activity;

class ScrollToBottomTask implements Runnable {
    final CommentSubmitListener listener;

    ScrollToBottomTask(CommentSubmitListener commentSubmitListener) {
        listener = commentSubmitListener;
    }

    @Override
    public void run() {
        listener.activity.listView.getRefreshableView().setSelection(listener.activity.comments.size());
    }
}
