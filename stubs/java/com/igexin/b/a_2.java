// Stand-in for the Getui push SDK's entry (obfuscated com.igexin.b.a_2: instance and initialise),
// which no registry serves: starts nothing.
package com.igexin.b;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(Context context) {
    }
}
