/*
 * Puts a loaded list of people who liked a partner post into the grid adapter of the liked list
 * screen.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.PersonItem;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.PartnerLikeLoader.LikeListCallback;

import java.util.List;

class PartnerLikedListLoadCallback implements LikeListCallback {
    final PartnerLikedListActivity activity;

    PartnerLikedListLoadCallback(PartnerLikedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeListLoaded(String resultCode, List<PersonItem> pDetails,
                                 boolean endFlag) {
        // The grid may not exist yet, so the refresh indicator is stopped only when it does.
        if (activity.gridView != null) {
            activity.gridView.onRefreshComplete();
        }
        // The result code is not checked; an empty list shows a no-record toast and leaves the
        // adapter's current people, while a non-empty list replaces them.
        if (pDetails.size() == 0) {
            CommonUtils.showToast(activity.mContext, "无纪录");
        } else {
            activity.likedAdapter.setPeople(pDetails);
        }
    }
}
