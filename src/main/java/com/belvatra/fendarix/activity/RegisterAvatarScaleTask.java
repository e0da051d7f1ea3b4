/*
 * Runnable that scales a picked bitmap through the activity's scaleBitmap and sends the result to
 * the activity's handler in a Bundle under "bmp", the key RegisterAvatarHandler reads.
 */
package com.belvatra.fendarix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

class RegisterAvatarScaleTask implements Runnable {
    final RegisterActivity activity;
    private final Bitmap bitmap;

    RegisterAvatarScaleTask(RegisterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle data = new Bundle();
        // Scaling runs inside run, and the view is touched only by the handler.
        data.putParcelable("bmp", activity.scaleBitmap(bitmap));
        msg.setData(data);
        activity.handler.sendMessage(msg);
    }
}
