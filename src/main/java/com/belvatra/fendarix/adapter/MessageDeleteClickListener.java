/*
 * Deletes a notice when its delete view is tapped: tells the server through MessageReadRequest and
 * drops the item from the adapter's list at once, without waiting for the request.
 */
package com.belvatra.fendarix.adapter;

import android.view.View;

import com.fendarix.request.MessageReadRequest;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;

class MessageDeleteClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    MessageDeleteClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        MessageItem message = (MessageItem) v.getTag();

        if (message == null) {
            CommonUtils.showToast(adapter.context, "删除失败，请稍后重试");
        } else {
            UserInfo userInfo = DatabaseManager.getInstance().getUser();
            // The true flag sets this call apart from the read marking in OpenDetailClickListener,
            // which passes false.
            new MessageReadRequest().markMessageRead(userInfo.getLoginName(), userInfo.getUserId(), message.getMessageId(), message.getRelatedId(), true, adapter.context);
            adapter.notices.remove(message);
            adapter.notifyDataSetChanged();
        }
    }
}
