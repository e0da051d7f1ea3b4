/*
 * Image viewer whose image address comes from the cached detail of the activity named by the
 * huodongid extra.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.imageshow.ImageShowActivity;
import com.belvatra.fendarix.request.ActivityDetailLoader;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动封面图片浏览（tailorType=huodong，huodongid）
 */
public class TailorActivity extends ImageShowActivity {

    @Override
    protected String getImageUrl() {
        // Only the cache file is read, with no network request, so the image depends on a detail
        // that was cached earlier.
        return ActivityDetailLoader.toRecord(CacheUtils.readFile(CommonUtils.getHuoDongFileName(mContext,
                getIntent().getStringExtra("huodongid")))).getImageUrl();
    }
}
