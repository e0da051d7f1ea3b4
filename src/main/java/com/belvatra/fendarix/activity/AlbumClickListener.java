/*
 * Dialog button handler that starts the system picker for images, so the result returns to the
 * owning activity.
 */
package com.belvatra.fendarix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 从相册选图片，结果回到 onActivityResult 的 REQUEST_GALLERY(100)
 */
class AlbumClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    AlbumClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Data and type are set together because setting either alone on an Intent clears the
        // other.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.activity.startActivityForResult(intent, 100);
    }
}
