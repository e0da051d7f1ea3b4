/*
 * Fills the message list once the request returns. After the dialog closes, an empty code shows a
 * load-failure toast. Code "1" stores the list on the activity and hands it to the adapter. Any
 * other code shows a no-new-messages toast and leaves the current list as it was.
 */
package com.belvatra.fendarix.activity;

import java.util.List;

import com.belvatra.fendarix.model.MessageItem;
import com.fendarix.request.PushSyncNoteRequest;
import com.belvatra.fendarix.util.CommonUtils;

class MsgListCallback implements PushSyncNoteRequest.PushSyncNoteCallback {
    final MsgAPushListActivity activity;

    MsgListCallback(MsgAPushListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String code, String msg,
                         final List<MessageItem> list, boolean isCache) {
        CommonUtils.dismissProgressDialog();
        if (code.equals("")) {
            CommonUtils.showToast(activity.mContext, "加载失败");
        } else if (code.equals("1")) {
            this.activity.messages = list;
            this.activity.adapter.setItems(this.activity.messages);
        } else {
            CommonUtils.showToast(activity.mContext, "暂无新消息");
        }
    }
}
