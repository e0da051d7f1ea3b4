/*
 * Thin subclass of SharePopupWindow for activity sharing that adds no behaviour of its own.
 */
package com.belvatra.fendarix.share;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 活动分享面板，同 SharePopupWindow
 */
public class SharePopup extends SharePopupWindow {

    public SharePopup(Activity activity, UMSocialService controller) {
        super(activity, controller);
    }
}
