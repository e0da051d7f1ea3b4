/*
 * Applies an association-list response to one page of OrganizeActivity's tabbed grid, chosen by
 * position. It ends that grid's pull-to-refresh if a grid was given, attaches the page's adapter,
 * adds the associations to the page's items in pageMap and hands the page to the adapter. On "1" a
 * refresh clears first; other codes only pick a toast.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.AssociationListRequest;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class OrganizeGridLoadCallback implements AssociationListRequest.AssociationListCallback
{
    final OrganizeActivity activity;

    private final int position;
    private final PullToRefreshGridView gridView;
    private final boolean refresh;

    OrganizeGridLoadCallback(final OrganizeActivity organizeActivity,
            final PullToRefreshGridView gridView, final int position,
            final boolean refresh)
    {
        super();
        activity = organizeActivity;
        this.gridView = gridView;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public void onResult(final String code,
            final List<AssociationItem> associations, final boolean needLogin)
    {
        if (gridView != null)
        {
            gridView.onRefreshComplete();
        }
        // An empty code still binds the adapter and appends associations after the failure toast,
        // so associations must be non-null here as well.
        if (code.equals(""))
        {
            CommonUtils.showToast(activity.mContext, "加载失败");
            activity.gridViews
                    .get(position).setAdapter(activity.pageMap
                    .get(position).adapter);
            activity.pageMap.get(position).page.items
                    .addAll(associations);
            activity.pageMap.get(position).adapter
                    .setItems(activity.pageMap
                            .get(position).page);
        }
        else if (code.equals("1"))
        {
            if (refresh)
            {
                activity.pageMap.get(position).page.items
                        .clear();
            }
            // gridViews and pageMap are read with the same position, so the grid at that index
            // gets the adapter of the same page.
            activity.gridViews
                    .get(position).setAdapter(activity.pageMap
                    .get(position).adapter);
            // Without refresh the new associations follow the rows already loaded for that page.
            activity.pageMap.get(position).page.items
                    .addAll(associations);
            activity.pageMap.get(position).adapter
                    .setItems(activity.pageMap
                            .get(position).page);
        }
        else
        {
            // Only a refresh answered with "2" empties the page; the adapter is given the page
            // again only when it is empty, with a no-records toast, and an end-of-list toast
            // otherwise.
            if (refresh & code.equals("2"))
            {
                activity.pageMap.get(position).page.items
                        .clear();
            }
            if (activity.pageMap.get(position).page.items
                    .size() == 0)
            {
                activity.pageMap.get(position).adapter
                        .setItems(activity.pageMap
                                .get(position).page);
                CommonUtils.showToast(activity.mContext, "无纪录");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
