/*
 * Merges an activity-list response into MyHuodongActivity: it ends the pull-to-refresh, toasts on
 * an empty result, and on "1" replaces (on refresh) or extends items, advances page and rebinds
 * the adapter.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.ActivityListRequest;
import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class MyHuodongLoadCallback implements ActivityListRequest.HuoDongListCallback
{
    private final boolean refresh;
    final MyHuodongActivity activity;

    MyHuodongLoadCallback(final MyHuodongActivity myhuodongactivity, final boolean refresh)
    {
        super();
        activity = myhuodongactivity;
        this.refresh = refresh;
    }

    @Override
    public void onLoaded(final String result, final String msg, final List<ActivityItem> items, final boolean isNetworkFail)
    {
        activity.listView.onRefreshComplete();
        if (result.equals(""))
        {
            CommonUtils.showToast(activity.mContext, "加载失败");
        }

        else if (result.equals("1"))
        {
            if (refresh)
            {
                activity.items.clear();
            }
            // page grows only on result "1", so an empty or failed response leaves the next
            // request on the same page.
            activity.page++;
            activity.items.addAll(items);
            activity.adapter.setItems(activity.items);
        }
        else
        {
            // Only a refresh answered with "2" drops the old rows; an empty list is then rebound
            // with a no-records toast, otherwise an end-of-list toast is shown.
            if (refresh & result.equals("2"))
            {
                activity.items.clear();
            }
            if (activity.items.size() == 0)
            {
                activity.adapter.setItems(activity.items);
                CommonUtils.showToast(activity.mContext, "无纪录");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
