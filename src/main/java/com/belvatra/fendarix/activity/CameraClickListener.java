/*
 * Dialog button handler that starts the camera with a fixed output file, which is overwritten on
 * every capture.
 */
package com.belvatra.fendarix.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照，照片存到外部存储根目录下的 fileName，结果回到 onActivityResult 的 REQUEST_CAMERA(101)
 */
class CameraClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    private final String fileName;

    CameraClickListener(Activity activity) {
        // Without a name the default file is used, so every caller of this constructor shares one
        // photo path.
        this(activity, "readerheadcover.jpg");
    }

    CameraClickListener(Activity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file rather than return a
        // thumbnail in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), this.fileName)));
        this.activity.startActivityForResult(intent, 101);
    }
}
