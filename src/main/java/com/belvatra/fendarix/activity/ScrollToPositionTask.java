package com.belvatra.fendarix.activity;

import java.util.List;

import com.belvatra.fendarix.model.DetailRecord;

class ScrollToPositionTask implements Runnable {

    final CommentLoadListener listener;
    private final List<DetailRecord> comments;

    ScrollToPositionTask(CommentLoadListener commentLoadListener, List<DetailRecord> comments) {
        listener = commentLoadListener;
        this.comments = comments;
    }

    @Override
    public void run() {
        listener.activity.listView.getRefreshableView().setSelection(comments.size() + 1);
    }
}
