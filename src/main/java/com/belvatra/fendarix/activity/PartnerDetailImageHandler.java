/*
 * Handler that sets the avatar in PartnerDetailActivity from a bitmap carried in a message.
 */
package com.belvatra.fendarix.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belvatra.fendarix.R;

class PartnerDetailImageHandler extends Handler {
    final PartnerDetailActivity activity;

    PartnerDetailImageHandler(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The bitmap is read from the message data under "bmp". A missing bitmap falls back to the
        // default header icon, so each message sets some image.
        Bitmap bmp = msg.getData().getParcelable("bmp");
        if (bmp != null)
            activity.avatarView.setImageBitmap(bmp);
        else
            activity.avatarView.setImageDrawable(activity.mContext.getResources().getDrawable(R.drawable.icon_headerdefault));
        super.handleMessage(msg);
    }
}
