/*
 * Fills OrganizeDetailActivity's views from a loaded association detail. The progress dialog is
 * dismissed for every status. Only status "1" stores the detail on the activity and fills the
 * cover, name, leader, phone, fan count, activity count and follow button. Any other status shows
 * a load-failure toast and leaves the views unchanged.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.AssociationDetailRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.AssociationDetail;
import com.belvatra.fendarix.util.CommonUtils;

class OrganizeDetailLoadCallback implements AssociationDetailRequest.AssociationDetailCallback {

    final OrganizeDetailActivity activity;

    OrganizeDetailLoadCallback(OrganizeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, AssociationDetail org, boolean fromCache) {
        CommonUtils.dismissProgressDialog();

        if (status.equals("1")) {
            activity.org = org;
            activity.coverImage.setImageUrl(org.getImageUrl());
            activity.orgNameView.setText(org.getName());
            activity.chargerView.setText(org.getLeader());
            activity.telView.setText(org.getLeaderPhone());
            activity.fansView.setText(org.getFansNum());
            activity.huodongNumView.setText(org.getActivityNum());
            // A followed association, where getFollowed() equals "yes", shows the unfollow label
            // on the gray background. Any other value shows the follow label on the green one, the
            // same pair of states that OrganizeFollowCallback sets.
            activity.careView.setText(org.getFollowed().equals("yes") ? "取消关注" : "关注");
            activity.careView.setBackgroundDrawable(org.getFollowed().equals("yes") ? activity.getResources().getDrawable(R.drawable.button_mygray) : activity.getResources().getDrawable(R.drawable.button_mygreen));
        } else {
            CommonUtils.showToast(activity.mContext, "数据加载失败");
        }
    }
}
