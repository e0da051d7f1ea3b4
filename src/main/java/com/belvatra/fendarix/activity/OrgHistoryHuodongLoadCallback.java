/*
 * Merges an activity-list response into OrgHistoryHuodongActivity: it ends the pull-to-refresh,
 * toasts on an empty code, and on "1" replaces (on refresh) or extends huodongs, advances start
 * and rebinds the adapter.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.ActivityListRequest;
import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class OrgHistoryHuodongLoadCallback implements ActivityListRequest.HuoDongListCallback
{
    private final boolean refresh;
    final OrgHistoryHuodongActivity activity;

    OrgHistoryHuodongLoadCallback(
            final OrgHistoryHuodongActivity orghistoryhuodongactivity,
            final boolean refresh)
    {
        super();
        activity = orghistoryhuodongactivity;
        this.refresh = refresh;
    }

    @Override
    public void onLoaded(final String code, final String message,
            final List<ActivityItem> retHuodongs, final boolean addInfo)
    {
        activity.listView.onRefreshComplete();
        if (code.equals(""))
        {
            CommonUtils.showToast(activity.mContext, "加载失败");
        }

        else if (code.equals("1"))
        {
            if (refresh)
            {
                activity.huodongs.clear();
            }
            // start is advanced only on code "1", so the next load requests the following page
            // only after this one arrived.
            activity.start++;
            activity.huodongs.addAll(retHuodongs);
            activity.adapter.setItems(activity.huodongs);
        }
        else
        {
            // Only a refresh answered with "2" empties huodongs; then an empty list is rebound
            // with a no-records toast, otherwise only an end-of-list toast appears.
            if (refresh & code.equals("2"))
            {
                activity.huodongs.clear();
            }
            if (activity.huodongs.size() == 0)
            {
                activity.adapter.setItems(activity.huodongs);
                CommonUtils.showToast(activity.mContext, "无纪录");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
