/*
 * Fills PartnerDetailActivity from a loaded partner entry and starts the comment load. After the
 * progress dialog is dismissed, status "1" copies lastId, picks the comment start id, requests the
 * comments, and sets the avatar, photo, name, time, summary, praise count and delete button. Any
 * other status only toasts the server info.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

import com.fendarix.request.PartnerDetailRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CommonUtils;

class PartnerDetailInfoCallback implements PartnerDetailRequest.PartnerDetailListener {

    final PartnerDetailActivity activity;

    PartnerDetailInfoCallback(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, String info, PartnerItem result, boolean fromCache) {
        CommonUtils.dismissProgressDialog();
        if (status.equals("1")) {
            activity.lastId = result.lastId;
            String firstId = "0";
            // When opened at a given comment, load from just before it
            if (activity.getIntent().getStringExtra("startid") != null && !activity.getIntent().getStringExtra("startid").equals("")) {
                firstId = activity.getIntent().getStringExtra("startid");
                firstId = String.valueOf(Integer.parseInt(firstId) - 1);
                activity.previousButton.setVisibility(View.VISIBLE);
            }
            activity.loadComments(true, firstId, "");
            activity.avatarView.setImageUrl(result.avatar, R.drawable.icon_headerdefault_small);
            // A blank or all-space photo URL hides the photo view. Otherwise the URL is loaded and
            // also stored as the view's tag.
            if (!result.photo.trim().equals("")) {
                activity.photoView.setImageUrl(result.photo);
                activity.photoView.setTag(result.photo);
            } else {
                activity.photoView.setVisibility(View.GONE);
            }
            activity.nameView.setText(result.name);
            activity.timeView.setText(CommonUtils.formatMonthDayTime(result.time));
            activity.abstractView.setText(result.summary);
            activity.praiseView.setText(result.praiseCount);
            // The delete button is shown only when isOwner() is true for the loaded entry.
            activity.deleteButton.setVisibility(result.isOwner() ? View.VISIBLE : View.GONE);
        } else {
            CommonUtils.showToast(activity.mContext, info);
        }
    }
}
