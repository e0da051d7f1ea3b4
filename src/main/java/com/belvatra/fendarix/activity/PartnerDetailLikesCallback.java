/*
 * Shows up to seven liker avatars in the header of PartnerDetailActivity, or a tip view when the
 * list is empty. Each shown avatar reuses the child of likesLayout at the same index. The layout
 * must therefore already hold at least as many SmartCircleImageView children as avatars shown.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.fendarix.request.PartnerLikeLoader;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.model.PersonItem;
import com.loopj.android.myimage.SmartCircleImageView;

import java.util.List;

class PartnerDetailLikesCallback implements PartnerLikeLoader.LikeListCallback {
    final PartnerDetailActivity activity;

    PartnerDetailLikesCallback(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeListLoaded(String status, List<PersonItem> likes, boolean fromCache) {
        if (likes.size() == 0) {
            activity.headerView.findViewById(R.id.tvLikeTips).setVisibility(View.VISIBLE);
        } else {
            activity.headerView.findViewById(R.id.tvLikeTips).setVisibility(View.GONE);
            // At most seven avatars, each sized to a seventh of the row width
            for (int i = 0; i < (likes.size() > 7 ? 7 : likes.size()); i++) {
                String image = likes.get(i).getAvatarUrl();
                SmartCircleImageView imageView = (SmartCircleImageView) activity.likesLayout.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageUrl(image, R.drawable.icon_headerdefault);
                // getWidth() is 0 before the layout is measured, and then 330 is used instead: 330
                // / 7 truncates to 47, giving 47 by 47 avatars.
                int width = (activity.likesLayout.getWidth() > 0 ? activity.likesLayout.getWidth() : 330) / 7;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = width;
                params.height = width;
            }
        }
    }
};
