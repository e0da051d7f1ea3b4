// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// hands out a plain share service; needs no Context and never throws.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
