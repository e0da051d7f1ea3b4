package com.belvatra.fendarix.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup, no part of the app: on SDK 35 Robolectric's ActivityThread has no system context, so
 * LocalActivityManager (MainActivity's ActivityGroup tabs) fails asking whether an intent is an SDK sandbox
 * activity. None is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Always false: no activity these tests start is a sandbox activity, and the real check
		// would fail for want of a system context.
		return false;
	}
}
