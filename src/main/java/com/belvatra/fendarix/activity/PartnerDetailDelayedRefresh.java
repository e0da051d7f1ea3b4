/*
 * Runnable posted by PartnerDetailCommentCallback. It calls loadComments with true, start id "0"
 * and an empty third argument, the same call the detail screen makes when it opens without a start
 * id.
 */
package com.belvatra.fendarix.activity;

class PartnerDetailDelayedRefresh implements Runnable {

    final PartnerDetailCommentCallback callback;

    PartnerDetailDelayedRefresh(PartnerDetailCommentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.loadComments(true, "0", "");
    }
}
