/*
 * Opens the activity detail screen for a tapped notice using its related id, and on opening an
 * unread notice marks it read both on the server and in the adapter's list.
 */
package com.belvatra.fendarix.adapter;

import android.content.Intent;
import android.view.View;

import com.fendarix.request.MessageReadRequest;
import com.belvatra.fendarix.activity.HuoDongDetailActivity;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;

class OpenDetailClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;

    OpenDetailClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed when the listener is made, so the local read flag is updated at
        // that index rather than on the item found through the tag.
        this.position = position;
    }

    public void onClick(View v) {
        MessageItem message = (MessageItem) v.getTag();
        if (message == null) {
            CommonUtils.showToast(adapter.context, "加载失败，请稍后重试");
        } else {
            Intent intent = new Intent(adapter.context, HuoDongDetailActivity.class);
            intent.putExtra("huodongid", message.getRelatedId());
            adapter.context.startActivity(intent);
            if (message.getRead().equals("no")) {
                UserInfo userInfo = DatabaseManager.getInstance().getUser();
                // The false flag is what sets this apart from the delete path, which passes true.
                new MessageReadRequest().markMessageRead(userInfo.getLoginName(), userInfo.getUserId(), message.getMessageId(), message.getRelatedId(), false, adapter.context);
                adapter.notices.get(position).setRead("yes");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
