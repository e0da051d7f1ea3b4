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
        MessageItem msgContainer = (MessageItem) v.getTag();
        if (msgContainer == null) {
            CommonUtils.showToast(adapter.context, "加载失败，请稍后重试");
            return;
        }

        Intent intent = null;
        String commentId = msgContainer.getSecret().split(",").length > 2 ? msgContainer.getSecret().split(",")[2] : "";
        if (msgContainer.getHost().equals("activitycomment")) {
            intent = new Intent(adapter.context, HuoDongCommentActivity.class);
            intent.putExtra("huodongID", msgContainer.getPort());
        } else if (msgContainer.getHost().equals("partnercomment")) {
            intent = new Intent(adapter.context, PartnerDetailActivity.class);
            intent.putExtra("partnerid", msgContainer.getPort());
        }

        if (intent != null) {
            intent.putExtra("startid", commentId);
            adapter.context.startActivity(intent);
            if (msgContainer.getQuery().equals("no")) {
                UserInfo user = DatabaseManager.getInstance().getUser();
                MessageReadRequest messageReader = new MessageReadRequest();
                messageReader.markMessageRead(user.getLoginName(),
                        user.getUserId(), msgContainer.getToken(),
                        msgContainer.getPort(), false, adapter.context);
                adapter.messages.get(position).setQuery("yes");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
