// Stand-in for the loopj SmartImageView library (com.loopj.android.image), which no registry serves.
// Written from the app's calls: loads the image from its URL on a background thread and shows it;
// the fallback resource is shown first and stays when loading fails.
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {
    // the URL asked for last; a slower earlier load must not replace its image
    private String url;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(final String url, Integer fallbackResource) {
        this.url = url;
        if (fallbackResource != null) {
            setImageResource(fallbackResource);
        }
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (url == SmartImageView.this.url) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }.start();
    }
}
