// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// keeps the share content it is given, so a screen can show it; shows and sends nothing.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private String shareTitle;
    private String shareContent;
    private String targetUrl;
    private UMImage shareMedia;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public void setShareMedia(UMImage media) {
        this.shareMedia = media;
    }
}
