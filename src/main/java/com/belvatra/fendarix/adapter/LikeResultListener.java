/*
 * Receives the server reply to a like toggle, always toasts its message, and on success writes the
 * new liked flag and count into the matching PartnerItem before redrawing the list.
 */
package com.belvatra.fendarix.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendarix.request.LikePartnerRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CommonUtils;

class LikeResultListener implements LikePartnerRequest.LikePartnerListener {
    private final View anchorView;
    final LikeClickListener owner;

    LikeResultListener(LikeClickListener owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    public void onResult(String resultCode, String resultMessage,
                         String likeCount, boolean success) {
        CommonUtils.showToast(owner.adapter.context, resultMessage);
        // Code "1" records the partner as liked and "2" as not liked, each with the count the
        // server returned; any other code leaves the data as it is.
        if (resultCode.equals("1")) {
            TextView likeTextView = (TextView) anchorView
                    .findViewById(R.id.tvLikes);
            // The partner is found by comparing ids with the tapped view's tag; if none matches,
            // only the redraw happens.
            for (PartnerItem p : owner.adapter.partners) {
                if (p.id.equals(anchorView
                        .getTag().toString())) {
                    p.liked = "yes";
                    p.likeCount = likeCount;
                    break;
                }
            }
            owner.adapter.notifyDataSetChanged();
        } else if (resultCode.equals("2")) {
            TextView likeTextView = (TextView) anchorView
                    .findViewById(R.id.tvLikes);
            for (PartnerItem p : owner.adapter.partners) {
                if (p.id.equals(anchorView.getTag().toString())) {
                    p.liked = "no";
                    p.likeCount = likeCount;
                    break;
                }
            }
            owner.adapter.notifyDataSetChanged();
        }
    }
}
