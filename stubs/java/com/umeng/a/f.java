// Stand-in for Umeng analytics (obfuscated com.umeng.a.f, the page-session calls of onResume/onPause),
// which no registry serves: records nothing.
package com.umeng.a;

import android.content.Context;

public class f {
    public static void b(Context context) {
    }

    public static void a(Context context) {
    }
}
