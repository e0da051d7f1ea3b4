// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves:
// the SSO authorisation callback; it authorises nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    /**
     * This is empty here, unlike Umeng, where it completes the SSO authorisation.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
