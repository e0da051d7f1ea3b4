/*
 * Each time it receives a broadcast, it searches the running services for SdkMsgService and starts
 * that service if it is not found. BaseApplication registers it for the minute tick, so the check
 * recurs every minute.
 */
package com.belvatra.fendarix;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.coordinator.SdkMsgService;

import java.util.List;

class ServiceCheckReceiver extends BroadcastReceiver {
	final BaseApplication application;

	ServiceCheckReceiver(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("DAI", "进行服务自启动检查");
		ActivityManager amService = (ActivityManager) BaseApplication.appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> infos = amService
				.getRunningServices(Integer.MAX_VALUE);
		boolean running = false;
		// The loop does not stop at the first match; running can only change from false to true.
		for (int i = 0; i < infos.size(); i++) {
			if (SdkMsgService.class.getName().equals(infos.get(i).service
					.getClassName()))
				running = true;
		}
		if (!running) {
			context.startService(new Intent(context, SdkMsgService.class));
		}
	}
}
