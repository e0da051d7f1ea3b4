/*
 * Runs when the delete dialog is confirmed. It reads the CommentItem from the tagged delete button
 * and routes it to CommentAdapter's activity or partner delete, based on the adapter's
 * commentType.
 */
package com.belvatra.fendarix.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.belvatra.fendarix.model.CommentItem;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final CommentDeleteClickListener listener;

    private final View view;

    ConfirmDeleteListener(CommentDeleteClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any commentType other than "huodong" or "partner" makes the confirmation do nothing.
        if (listener.adapter.commentType.equals("huodong")) {
            listener.adapter.deleteActivityComment((CommentItem) view.getTag());
        } else if (listener.adapter.commentType.equals("partner")) {
            listener.adapter.deletePartnerComment((CommentItem) view.getTag());
        }
    }

}
