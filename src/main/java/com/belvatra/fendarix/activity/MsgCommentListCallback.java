/*
 * Applies a push-note list response to MsgActivity's comment tab: it ends the pull-to-refresh,
 * toasts a failure on an empty result, and on "1" merges the items into the shared commentItems
 * and rebinds commentAdapter. Other results only pick a toast, after possibly clearing.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.PushSyncNoteRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class MsgCommentListCallback
        implements
        PushSyncNoteRequest.PushSyncNoteCallback
{
    private final PullToRefreshListView listView;
    private final boolean refresh;
    final MsgActivity activity;

    MsgCommentListCallback(final MsgActivity msgactivity,
            final PullToRefreshListView listView, final boolean refresh)
    {
        super();
        activity = msgactivity;
        this.listView = listView;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final String result, final String msg,
            final List<MessageItem> items, final boolean error)
    {
        // listView is optional; a null one skips the refresh-complete call.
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
            // A refresh replaces the list; otherwise new items are appended after the rows already
            // shown.
            if (refresh)
            {
                activity.commentItems.clear();
            }
            activity.commentItems.addAll(items);
            activity.commentAdapter
                    .setItems(activity.commentItems);

        }
        else
        {
            // Only a refresh answered with "3" empties the list; an empty list is then rebound
            // with a nothing-new toast, while a non-empty one is kept and gets an end-of-list
            // toast.
            if (refresh & result.equals("3"))
            {
                activity.commentItems.clear();
            }
            if (activity.commentItems.size() == 0)
            {
                activity.commentAdapter
                        .setItems(activity.commentItems);
                CommonUtils.showToast(activity.mContext, "暂无活动更新新消息");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
