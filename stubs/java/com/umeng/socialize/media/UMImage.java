// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// the image of a share, kept by its URL (which may be null or empty).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
