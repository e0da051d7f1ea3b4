// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// no platform is authorised, so there is never an SSO handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    /**
     * This is always null here, unlike Umeng, which returns the SSO handler for that request code.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
