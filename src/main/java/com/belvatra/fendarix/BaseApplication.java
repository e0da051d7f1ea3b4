/*
 * Sets up process-wide state when the app starts. It reads a channel code from manifest metadata,
 * opens the database and loads the stored user into a static session, and copies device
 * identifiers into static fields. It also registers a receiver for the system minute tick and
 * records each created activity so that all of them can be finished together. The static fields
 * are shared by every caller. onCreate must run before getSession or appContext is used, because
 * both are null until then.
 */
package com.belvatra.fendarix;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

	public static final int SCHEMA_VERSION = 6;
	public static String VERSION_NAME = "2.5.2";
	public static String PRODUCT_NAME = "fendarix";
	public static String PLATFORM = "androidphone";
	public static String DISPLAY_NAME = "城青通";
	public static String channel = "0000";
	public static String phoneNumber = "";
	public static String clientId = "0";
	public static String subscriberId = "";
	public static String deviceModel = "";
	public static String deviceId = "";

	/**
	 * Computed once when the class loads, from the initial values of the three fields above, so
	 * later changes to them do not update it; with the values shown it is
	 * "fendarix_androidphone_2.5.2".
	 */
	public static String APP_TAG = PRODUCT_NAME + "_" + PLATFORM + "_"
			+ VERSION_NAME;

	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	/**
	 * Null until onCreate runs; after that it is either the stored user or a fresh UserInfo whose
	 * client id is "0".
	 */
	private static UserInfo session;

	// 以下内容用于检查推送服务进程状态
	private BroadcastReceiver timeTickReceiver = new ServiceCheckReceiver(this);

	// 已打开的页面，退出时全部关闭
	private static List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {

		super.onCreate();
		appContext = getApplicationContext();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null line number is stored as the empty string.
		phoneNumber = tm.getLine1Number() == null ? "" : tm.getLine1Number();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			String chann = appInfo.metaData.getString("PNO");
			String um = appInfo.metaData.getString("UMENG_CHANNEL");
			if (chann != null) {
				// Drops the first character of the PNO metadata value; for example "X1234" becomes
				// the channel "1234".
				chann = chann.substring(1, chann.length());
				Log.i("TAG", "chann=" + chann);
				channel = chann;
			}
			if (um != null) {
				Log.i("TAG", "um=" + um);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The database must be initialised before getUser, because the session chosen below
		// depends on what it returns.
		DatabaseManager.getInstance().init(this);
		UserInfo user = DatabaseManager.getInstance().getUser();

		// With no stored user, the session keeps the default client id "0", which isLoggedIn
		// treats as logged out; otherwise the static clientId is taken from the stored user.
		if (user == null) {
			session = new UserInfo();
			session.setClientId(clientId);
		} else {
			session = user;
			clientId = session.getClientId();
		}

		// The return values are ignored because these calls are made for their side effect of
		// filling the static fields; the fields themselves may still hold null.
		getSubscriberId(this);
		getDeviceModel();
		getDeviceId(this);

		// TIME_TICK is broadcast once a minute, so ServiceCheckReceiver repeats its check every
		// minute while this registration lasts.
		IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
		this.registerReceiver(timeTickReceiver, filter);

		// Only the created and destroyed events matter, because they keep the activities list
		// equal to the set of live activities.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
			}
		});
	}

	public static void finishAllActivity() {
		// Loops over a copy so that onActivityDestroyed removing entries from the shared list
		// cannot disturb the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public static UserInfo getSession() {
		return session;
	}

	/**
	 * Logged in requires all three: a session exists, its client id is not "0", and its login name
	 * is not blank.
	 */
	public static boolean isLoggedIn() {
		return session != null && !"0".equals(session.getClientId())
				&& !StringUtils.isBlank(session.getLoginName());
	}

	/**
	 * Keeps the static clientId in step with the new session and saves the session, so the next
	 * onCreate restores it from the database.
	 */
	public static void setSession(UserInfo session) {
		BaseApplication.session = session;

		clientId = BaseApplication.session.getClientId();
		DatabaseManager.getInstance().saveUser(session);

		Log.v("BD", "ClientID = " + clientId);
		Log.v("BD", "ChannelID = " + channel);
	}

	/**
	 * Set in onCreate; ServiceCheckReceiver uses it to reach the ActivityManager.
	 */
	static Context appContext;

	public static String getSubscriberId(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The static field can be left null here, even though the returned value turns null into
		// "".
		subscriberId = mTelephonyMgr.getSubscriberId();
		return subscriberId == null ? "" : subscriberId;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = mTelephonyMgr.getDeviceId();
		return deviceId == null ? "" : deviceId;
	}

	public static String getDeviceModel() {
		deviceModel = Build.MODEL;
		return deviceModel == null ? "" : deviceModel;
	}
}
