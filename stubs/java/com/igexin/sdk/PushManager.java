// Stand-in for the Getui push SDK's entry (com.igexin.sdk.PushManager: instance and initialise),
// which no registry serves: starts nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * This does nothing here, unlike the Getui SDK, whose initialize starts its push service.
     */
    public void initialize(Context context) {
    }
}
