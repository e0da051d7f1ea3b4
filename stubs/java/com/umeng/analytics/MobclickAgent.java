// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent, the page-session calls of onResume/onPause),
// which no registry serves: records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Both calls do nothing here, unlike Umeng, which records the page session.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
