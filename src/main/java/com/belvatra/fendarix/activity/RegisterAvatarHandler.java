/*
 * Handler that receives the scaled avatar sent by RegisterAvatarScaleTask under the "bmp" key of
 * the message bundle and shows it in the register screen's header image.
 */
package com.belvatra.fendarix.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.belvatra.fendarix.R;

class RegisterAvatarHandler extends Handler {
    final RegisterActivity activity;

    RegisterAvatarHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bmp = msg.getData().getParcelable("bmp");
        // A null bitmap falls back to the default header drawable, so the image is always
        // replaced.
        if (bmp != null) {
            activity.headerImage.setImageBitmap(bmp);
        } else {
            activity.headerImage.setImageDrawable(activity.mContext.getResources().getDrawable(
                    R.drawable.icon_headerdefault));
        }
        super.handleMessage(msg);
    }
};
