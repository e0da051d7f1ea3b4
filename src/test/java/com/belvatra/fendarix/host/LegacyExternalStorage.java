package com.belvatra.fendarix.host;

import android.app.DownloadManager;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Host setup, no part of the app: external storage as a device gives it to this targetSdk 19 app, inside
 * Robolectric's temporary folders (registered in robolectric.properties).
 */
public final class LegacyExternalStorage {

	private LegacyExternalStorage() {
	}

	/**
	 * A public directory lies below the external storage directory even when its name starts with "/" (the app asks
	 * for "/FendaRix/Download_APK"); Robolectric would otherwise resolve it at the filesystem root.
	 */
	@Implements(Environment.class)
	public static class PublicDirs extends ShadowEnvironment {
		@Implementation
		protected static File getExternalStoragePublicDirectory(String type) {
			// new File(parent, child) joins even a child that starts with "/". For example,
			// "/FendaRix/Download_APK" ends up under the external storage directory rather than at
			// the root.
			return new File(Environment.getExternalStorageDirectory(), type);
		}
	}

	/**
	 * A download into any public directory, made as before Android 10 (the directory is created if missing);
	 * Robolectric would otherwise accept only the standard directories, as for apps targeting SDK 29 or later.
	 */
	@Implements(DownloadManager.Request.class)
	public static class DownloadRequest extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		DownloadManager.Request request;

		@Override
		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// This goes through the PublicDirs shadow, so the path stays under external storage.
			File dir = Environment.getExternalStoragePublicDirectory(dirType);
			// When the directory already exists this does nothing; its result is not needed.
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			// The real request is returned so calls can be chained as on a device.
			return request;
		}
	}
}
