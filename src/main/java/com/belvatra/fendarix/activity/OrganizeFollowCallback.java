/*
 * Applies the result of a follow or unfollow request to OrganizeDetailActivity's follow button.
 * The server's info text is toasted whatever the status. Status "1" switches the button to the
 * followed state, with the unfollow label on gray, and "2" switches it to the unfollowed state,
 * with the follow label on green. Any other status leaves the button as it was.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.AssociationAttentionRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.util.CommonUtils;

class OrganizeFollowCallback implements AssociationAttentionRequest.AssociationAttentionCallback {

    final OrganizeDetailActivity activity;

    OrganizeFollowCallback(OrganizeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String info, boolean fromCache) {
        CommonUtils.showToast(activity.mContext, info);
        if (status.equals("1")) {
            activity.careView.setText("取消关注");
            activity.careView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_mygray));
        } else if (status.equals("2")) {
            activity.careView.setText("关注");
            activity.careView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_mygreen));
        }
    }
}
