package com.belvatra.fendarix.activity;

import android.widget.ListView;

class ScrollToBottomTask implements Runnable {
    final CommentSubmitListener listener;

    ScrollToBottomTask(CommentSubmitListener commentSubmitListener) {
        listener = commentSubmitListener;
    }

    @Override
    public void run() {
        ((ListView) listener.activity.listView.getRefreshableView()).setSelection(listener.activity.comments.size());
    }
}
