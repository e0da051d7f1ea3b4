/*
 * Applies a partner-list response to MyPartnerActivity: it ends the pull-to-refresh, toasts on an
 * empty result, and on "1" marks entries owned by the stored user before replacing (on refresh) or
 * extending items and rebinding the adapter.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.PartnerListRequest;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class MyPartnerLoadCallback implements PartnerListRequest.PartnerListCallback
{
    private final boolean refresh;
    final MyPartnerActivity activity;

    MyPartnerLoadCallback(final MyPartnerActivity activity, final boolean refresh)
    {
        super();
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final String result, final List<PartnerItem> items, final boolean isNetworkFail)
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
            // The user id comes from the database manager; an empty id skips the check so nothing
            // is marked own, while id "42" marks only items whose userId is "42".
            final String userId = DatabaseManager.getInstance().getUser().getUserId();
            if (!userId.equals(""))
            {
                for (final PartnerItem item : items)
                {
                    if (userId.equals(item.userId))
                    {
                        item.setOwn(true);
                    }
                }
            }
            // The items are added after marking, so the adapter sees the own flag on the first
            // bind.
            activity.items.addAll(items);
            activity.adapter.setItems(activity.items);
        }
        else
        {
            // Other results clear the list only on a refresh with "2"; the adapter is rebound only
            // when the list is empty, together with a no-records toast.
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
