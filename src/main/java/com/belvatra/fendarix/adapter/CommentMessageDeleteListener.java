/*
 * Deletes a comment notification from its row's delete button. It sends a MessageReadRequest with
 * true as the fifth argument, then removes the message from the adapter's list right away without
 * waiting for a reply.
 */
package com.belvatra.fendarix.adapter;

import android.view.View;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.MessageReadRequest;
import com.belvatra.fendarix.util.CommonUtils;

class CommentMessageDeleteListener implements View.OnClickListener {

    final CommentMessageAdapter adapter;

    CommentMessageDeleteListener(CommentMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        MessageItem message = (MessageItem) v.getTag();
        // The MessageItem tag comes from CommentMessageAdapter.getView; without it, a failure
        // toast is shown and no request is sent.
        if (message == null) {
            CommonUtils.showToast(adapter.context, "删除失败，请稍后重试");
            return;
        }

        UserInfo user = DatabaseManager.getInstance().getUser();
        MessageReadRequest messageReader = new MessageReadRequest();
        messageReader.markMessageRead(user.getLoginName(),
                user.getUserId(), message.getMessageId(), message.getRelatedId(), true, adapter.context);
        // List.remove matches by equals against the tagged item.
        adapter.messages.remove(message);
        adapter.notifyDataSetChanged();
    }
}
