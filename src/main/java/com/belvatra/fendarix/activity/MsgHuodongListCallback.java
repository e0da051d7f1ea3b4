/*
 * Applies a push-note list response to MsgActivity's activity tab: it ends the pull-to-refresh
 * when a list view was given, toasts a failure on an empty result, and on "1" fills huodongItems
 * and rebinds activityAdapter. Other results only choose a toast, after possibly clearing.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.PushSyncNoteRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class MsgHuodongListCallback
        implements
        PushSyncNoteRequest.PushSyncNoteCallback
{
    private final PullToRefreshListView listView;
    private final boolean refresh;
    final MsgActivity activity;

    MsgHuodongListCallback(final MsgActivity msgactivity,
            final PullToRefreshListView listView, final boolean refresh)
    {
        super();
        activity = msgactivity;
        this.listView = listView;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final String result, final String msg,
            final List<MessageItem> retMsgItems, final boolean error)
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
        {
            // On refresh the old rows are dropped first; without it the returned items are
            // appended as a further page.
            if (refresh)
            {
                activity.huodongItems.clear();
            }
            activity.huodongItems.addAll(retMsgItems);
            activity.activityAdapter
                    .setItems(activity.huodongItems);

        }
        else
        {
            // Only a refresh that got "3" clears huodongItems; then an empty list is handed to the
            // adapter with a nothing-new toast, and a non-empty list stays as is with an
            // end-of-list toast.
            if (refresh & result.equals("3"))
            {
                activity.huodongItems.clear();
            }
            if (activity.huodongItems.size() == 0)
            {
                activity.activityAdapter
                        .setItems(activity.huodongItems);
                CommonUtils.showToast(activity.mContext, "暂无活动更新新消息");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
