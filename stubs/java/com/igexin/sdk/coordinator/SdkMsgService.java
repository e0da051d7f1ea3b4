// Stand-in for the Getui push SDK's message service, which no registry serves: an idle Service.
package com.igexin.sdk.coordinator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SdkMsgService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
