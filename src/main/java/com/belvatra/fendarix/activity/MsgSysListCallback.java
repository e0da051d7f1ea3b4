/*
 * Applies a push-note list response to the system-message tab: it ends the refresh spinner if a
 * list view was given, toasts a failure on an empty result, and on "1" fills sysItems and rebinds
 * sysAdapter.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.PushSyncNoteRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class MsgSysListCallback
        implements
        PushSyncNoteRequest.PushSyncNoteCallback
{
    private final PullToRefreshListView listView;
    private final boolean refresh;
    final MsgActivity activity;

    MsgSysListCallback(final MsgActivity msgactivity,
            final PullToRefreshListView listView, final boolean refresh)
    {
        super();
        this.activity = msgactivity;
        this.listView = listView;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final String result, final String msg,
            final List<MessageItem> items, final boolean error)
    {
        if (listView != null)
        {
            listView.onRefreshComplete();
        }
        if (result.equals(""))
        {
            CommonUtils.showToast(activity.mContext, "加载失败");

        }
        else if (result.equals("1"))
        { // 成功加载
            if (refresh)
            {
                activity.sysItems.clear();
            }
            // Without refresh the items are appended, so earlier pages stay in the list.
            activity.sysItems.addAll(items);

            activity.sysAdapter.setItems(activity.sysItems);
        }
        else
        {
            // Unlike the comment and activity tabs, other results never clear sysItems or rebind
            // the adapter; they only choose a toast by whether the list is empty.
            if (activity.sysItems.size() == 0)
            {
                CommonUtils.showToast(activity.mContext, "暂无新消息");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }

}
