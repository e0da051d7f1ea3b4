/*
 * Opens the screen a comment notification points to and marks the notification read. The target
 * screen, and the extra that names its id, depend on the message type. The comment id passed as
 * "startid" is taken from the message content.
 */
package com.belvatra.fendarix.adapter;

import android.content.Intent;
import android.view.View;

import com.belvatra.fendarix.activity.HuoDongCommentActivity;
import com.belvatra.fendarix.activity.PartnerDetailActivity;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.MessageReadRequest;
import com.belvatra.fendarix.util.CommonUtils;

class CommentMessageClickListener implements View.OnClickListener {

    final CommentMessageAdapter adapter;

    private final int position;

    CommentMessageClickListener(CommentMessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MessageItem message = (MessageItem) v.getTag();
        // The tag is set by CommentMessageAdapter.getView; if it is missing, an error toast is
        // shown and nothing else happens.
        if (message == null) {
            CommonUtils.showToast(adapter.context, "加载失败，请稍后重试");
            return;
        }

        Intent intent = null;
        // The comment id is the third comma-separated field of the content: "a,b,c" gives "c",
        // while content with fewer than three fields gives an empty string.
        String commentId = message.getContent().split(",").length > 2 ? message.getContent().split(",")[2] : "";
        if (message.getType().equals("activitycomment")) {
            intent = new Intent(adapter.context, HuoDongCommentActivity.class);
            intent.putExtra("huodongID", message.getRelatedId());
        } else if (message.getType().equals("partnercomment")) {
            intent = new Intent(adapter.context, PartnerDetailActivity.class);
            intent.putExtra("partnerid", message.getRelatedId());
        }

        // An unknown message type leaves intent null, so nothing opens and nothing is marked read.
        if (intent != null) {
            intent.putExtra("startid", commentId);
            adapter.context.startActivity(intent);
            // Only a message marked "no" sends a read request, with false as the fifth argument,
            // where the delete listener passes true. The local item is set to "yes" at once, so
            // the dot disappears without waiting for a reply.
            if (message.getRead().equals("no")) {
                UserInfo user = DatabaseManager.getInstance().getUser();
                MessageReadRequest messageReader = new MessageReadRequest();
                messageReader.markMessageRead(user.getLoginName(),
                        user.getUserId(), message.getMessageId(),
                        message.getRelatedId(), false, adapter.context);
                adapter.messages.get(position).setRead("yes");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
