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
        this.position = position;
    }

    public void onClick(View v) {
        MessageItem octetRecord = (MessageItem) v.getTag();
        if (octetRecord == null) {
            CommonUtils.showToast(adapter.context, "加载失败，请稍后重试");
        } else {
            Intent intent = new Intent(adapter.context, HuoDongDetailActivity.class);
            intent.putExtra("huodongid", octetRecord.getPort());
            adapter.context.startActivity(intent);
            if (octetRecord.getQuery().equals("no")) {
                UserInfo userInfo = DatabaseManager.getInstance().getUser();
                new MessageReadRequest().markMessageRead(userInfo.getLoginName(), userInfo.getUserId(), octetRecord.getToken(), octetRecord.getPort(), false, adapter.context);
                adapter.notices.get(position).setQuery("yes");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
