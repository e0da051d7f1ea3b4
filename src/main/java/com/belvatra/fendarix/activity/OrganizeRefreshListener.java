/*
 * Drives paging for the grid of OrganizeActivity's current tab. Pull-down calls loadPage with true
 * and cursor "0". Pull-up derives a cursor from the ids already shown and calls loadPage with
 * false. Both calls pass the current tab button's tag text and the grid that was pulled.
 */
package com.belvatra.fendarix.activity;

import android.util.Log;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class OrganizeRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final OrganizeActivity activity;

    OrganizeRefreshListener(OrganizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> grid) {
        activity.loadPage(true, activity.currentIndex, activity.tabButtons.get(activity.currentIndex).getTag().toString(), (PullToRefreshGridView) grid, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> grid) {
        // With no loaded items the cursor stays "0", the same value a pull-down sends.
        String firstId = "0";
        if (activity.pageMap.get(activity.currentIndex).page.items != null && activity.pageMap.get(activity.currentIndex).page.items.size() > 0) {
            List<Integer> lst = new ArrayList<>();
            for (AssociationItem item : activity.pageMap.get(activity.currentIndex).page.items) {
                try {
                    // Ids that fail to parse are skipped, so one malformed id does not stop the
                    // cursor from being found; for ids "12", "9" and "x" the list holds 12 and 9.
                    lst.add(Integer.parseInt(item.id));
                } catch (Exception e) {
                }
            }

            // The next page starts from the smallest id already loaded
            firstId = String.valueOf(CommonUtils.getMinId(lst));
            Log.e("DAI", "lastNo:" + firstId);
        }
        activity.loadPage(false, activity.currentIndex, activity.tabButtons.get(activity.currentIndex).getTag().toString(), (PullToRefreshGridView) grid, firstId);
    }
}
