/*
 * Activity-list callback for one tab. It picks that tab's ActivityTabPage by tabIndex, then
 * chooses among failure, appending a page, and no-more-data handling by the result code.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.model.ActivityTabPage;
import com.fendarix.request.ActivityListRequest;
import com.belvatra.fendarix.util.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 活动选项卡列表加载结果：更新该选项卡的页面数据和列表（首次加载时 view 为 null）
 */
class HuoDongLoadResultListener implements ActivityListRequest.HuoDongListCallback {
    final HuoDongActivity activity;
    private final PullToRefreshListView view;
    private final boolean initialLoad;
    private final int tabIndex;

    HuoDongLoadResultListener(HuoDongActivity huoDongActivity, PullToRefreshListView view,
                              boolean initialLoad, int tabIndex) {
        this.activity = huoDongActivity;
        this.view = view;
        this.initialLoad = initialLoad;
        this.tabIndex = tabIndex;
    }

    @Override // com.fendarix.request.ActivityListRequest.HuoDongListCallback
    public void onLoaded(String code, String message, List<ActivityItem> items, boolean isNetworkFail) {
        // The pull-to-refresh indicator is stopped first, so it ends whatever the outcome.
        if (view != null) {
            view.onRefreshComplete();
        }
        ActivityTabPage holder = activity.pageHolders.get(tabIndex);
        // An empty code is the failure case, and the page data stays as it was.
        if (code.equals("")) {
            CommonUtils.showToast(activity.mContext, "加载失败");
        } else if (code.equals("1")) {
            if (initialLoad) {
                holder.page.items.clear();
            }
            // minId rises by one per successful load, for example from 0 to 1 to 2 over two pages,
            // and it is not reset when an initial load clears the items.
            holder.page.minId++;
            holder.page.items.addAll(items);
            holder.adapter.setActivityList(holder.page);
        } else {
            // For other codes, an initial load with code "2" empties the list first. An empty list
            // is then pushed to the adapter with a no-records toast, while a non-empty one keeps
            // its rows and shows the end-of-list toast.
            if (initialLoad & code.equals("2")) {
                holder.page.items.clear();
            }
            if (holder.page.items.size() == 0) {
                holder.adapter.setActivityList(holder.page);
                CommonUtils.showToast(activity.mContext, "无纪录");
            } else {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
