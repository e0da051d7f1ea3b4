/*
 * Copies the title, target link, text and image onto the given share controller so a later share
 * uses them. SharePopupWindow reads the title from the controller, so this must run before that
 * window is built.
 */
package com.belvatra.fendarix.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 设置友盟分享内容：标题、链接、文字和图片
 */
public class ShareContentHelper {

    public void setShareContent(Context context, Activity activity, UMSocialService controller,
                                String title, String targetUrl, String content, UMImage image) {
        controller.setShareTitle(title);
        controller.setTargetUrl(targetUrl);
        controller.setShareContent(content);
        controller.setShareMedia(image);
    }
}
