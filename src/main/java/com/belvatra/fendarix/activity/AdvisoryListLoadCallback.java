/*
 * Receives an advisory list load and merges it into the page that AdvisoryActivity keeps for one
 * tab, chosen by position. The status string picks the branch: an empty status is treated as
 * failure, "1" as new items, and any other value as no further items. clearOnLoad marks a load
 * from the top, so the tab's existing items are dropped before merging. Without it, results are
 * appended below what is already shown.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.NewsListLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class AdvisoryListLoadCallback implements NewsListLoader.NewsListCallback {
    final AdvisoryActivity activity;
    private final PullToRefreshListView listView;
    private final int position;
    private final boolean clearOnLoad;

    AdvisoryListLoadCallback(AdvisoryActivity activity, PullToRefreshListView listView, int position, boolean clearOnLoad) {
        this.activity = activity;
        this.listView = listView;
        this.position = position;
        this.clearOnLoad = clearOnLoad;
    }

    @Override
    public void onNewsListLoaded(String status, List<Advisory> result, boolean fromCache) {
        // The refresh spinner is stopped before any status check, so it ends on failure too; a
        // null listView skips this step.
        if (listView != null)
            listView.onRefreshComplete();

        if (status.equals("")) {
            CommonUtils.showToast(activity.mContext, "加载失败");
            activity.pageMap.get(position).page.items.addAll(result);
            activity.pageMap.get(position).adapter.setItems(activity.pageMap.get(position).page);
        } else if (status.equals("1")) {
                if (clearOnLoad)
                    activity.pageMap.get(position).page.items.clear();

                activity.pageMap.get(position).page.items.addAll(result);
                activity.pageMap.get(position).adapter.setItems(activity.pageMap.get(position).page);

        } else {
            // Status "2" on a load from the top empties the tab, so a refresh that finds nothing
            // shows an empty list. Other statuses keep the items already loaded.
            if (clearOnLoad & status.equals("2")) {
                activity.pageMap.get(position).page.items.clear();
            }
            // An empty tab is re-bound to its adapter and gets a no-records toast. A non-empty one
            // keeps its items as they are and only gets the end-of-list toast.
            if (activity.pageMap.get(position).page.items.size() == 0) {
                activity.pageMap.get(position).adapter.setItems(activity.pageMap.get(position).page);
                CommonUtils.showToast(activity.mContext, "无纪录");
            } else {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
