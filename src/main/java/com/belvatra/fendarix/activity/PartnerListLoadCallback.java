/*
 * Merges a loaded partner list into the page that PartnerActivity keeps for one tab, chosen by
 * position. The refresh spinner is stopped first. An empty status toasts a failure and changes
 * nothing. Status "1" optionally clears the page, flags the logged-in user's own entries and
 * appends the results. Any other status is treated as no more entries. clearOnLoad marks a load
 * from the top rather than the next page.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.PartnerListRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class PartnerListLoadCallback implements PartnerListRequest.PartnerListCallback {
    final PartnerActivity activity;
    private final PullToRefreshListView listView;
    private final boolean clearOnLoad;
    private final int position;

    PartnerListLoadCallback(PartnerActivity activity, PullToRefreshListView listView, boolean clearOnLoad, int position) {
        this.activity = activity;
        this.listView = listView;
        this.clearOnLoad = clearOnLoad;
        this.position = position;
    }

    @Override
    public void onResult(String status, List<PartnerItem> result, boolean fromCache) {
        if (listView != null)
            listView.onRefreshComplete();

        if (status.equals("")) {
            CommonUtils.showToast(activity.mContext, "加载失败");
            return;
        } else if (status.equals("1")) {
            if (clearOnLoad)
                activity.pageHolders.get(position).page.items.clear();

            // Mark the entries posted by the logged-in user
            String userid = DatabaseManager.getInstance().getUser().getUid();
            // An empty uid skips the loop, so no entry is flagged as owned.
            if (!userid.equals("")) {
                for (PartnerItem partner : result) {
                    if (userid.equals(partner.userId))
                        partner.setOwner(true);
                }
            }

            // Results go after any items kept, so a page load without clearing adds the next batch
            // below the current list.
            activity.pageHolders.get(position).page.items.addAll(result);
            activity.pageHolders.get(position).adapter.setItems(activity.pageHolders.get(position).page);
        } else {
            // Status "2" on a load from the top empties the page. After that, an empty page is
            // re-bound with a no-records toast, while a non-empty one keeps its items and only
            // gets the end-of-list toast.
            if (clearOnLoad & status.equals("2")) {
                activity.pageHolders.get(position).page.items.clear();
            }
            if (activity.pageHolders.get(position).page.items.size() == 0) {
                activity.pageHolders.get(position).adapter.setItems(activity.pageHolders.get(position).page);
                CommonUtils.showToast(activity.mContext, "无纪录");
            } else {
                CommonUtils.showToast(activity.mContext, "已加载以底部");
            }
        }
    }
}
