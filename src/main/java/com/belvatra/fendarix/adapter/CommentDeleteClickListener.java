/*
 * Asks for confirmation before a comment delete. The positive button hands the clicked view, whose
 * tag holds the CommentItem, to ConfirmDeleteListener; the negative button has no listener and
 * only closes the dialog.
 */
package com.belvatra.fendarix.adapter;

import android.app.AlertDialog;
import android.view.View;

class CommentDeleteClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    CommentDeleteClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context)
                .setTitle("提示")
                .setMessage("确定删除该条评论？")
                .setPositiveButton("确定",
                        new ConfirmDeleteListener(this, v))
                .setNegativeButton("取消", null).create().show();
    }
}
