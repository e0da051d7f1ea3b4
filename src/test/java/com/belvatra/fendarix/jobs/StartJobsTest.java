/*
 * Exercises LoadingActivity at start-up: the five-page guide on first launch, the update dialog
 * for optional and forced updates, and the delayed renewal of a stored login. swipeLeft sends a
 * synthetic drag across a view and waits for it to settle. launchWithNewerVersion marks the guide
 * as seen, picks school 1 and raises the server's version before it launches.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.ChangeSchoolActivity;
import com.belvatra.fendarix.activity.LoadingActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.ResetPasswordRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class StartJobsTest extends AppTest {

	/** A finger swipe from right to left across the view. */
	private static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		// The drag runs at mid height, from 10 px inside the right edge to 10 px from the left
		// edge.
		float y = view.getHeight() / 2f, from = view.getWidth() - 10, to = 10;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves 20 ms apart cover equal fifths of the distance. With a width of 480 the
			// drag goes from 470 to 10, and the first move lands at 470 − 460/5 = 378.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
		// Waits so that the pager finishes scrolling to its new page.
		AppHost.wait(1000);
	}

	@Test
	public void firstLaunchShowsTheGuideOnceAndSwipingPastItLeadsOn() {
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		ViewPager guide = (ViewPager) loading.findViewById(R.id.vpGuide);
		assertEquals(View.VISIBLE, guide.getVisibility());
		assertEquals(5, guide.getAdapter().getCount());
		AppHost.wait(600);
		// During the guide, no dialog is shown and no activity is started.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		for (int i = 0; i < 4; i++) {
			swipeLeft(guide);
		}
		// Four swipes reach the last page, index 4, without leaving; a fifth swipe past it moves
		// on to ChangeSchoolActivity.
		assertEquals(4, guide.getCurrentItem());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		swipeLeft(guide);
		Activity next = AppHost.follow();
		assertTrue(String.valueOf(next), next instanceof ChangeSchoolActivity);

		LoadingActivity second = AppHost.launch(LoadingActivity.class, null);
		// On the second launch the guide is hidden.
		assertEquals(View.GONE, second.findViewById(R.id.vpGuide).getVisibility());
	}

	/** A second run with a chosen school, and a newer version on the server. */
	private LoadingActivity launchWithNewerVersion(String forceUpdate) {
		app().getSharedPreferences("pocket.ini", Context.MODE_PRIVATE).edit().putBoolean("isfrist", false).commit();
		chooseSchool("1", "滨江大学");
		server.store.versionNo = "2.6.0";
		server.store.forceUpdate = forceUpdate;
		return AppHost.launch(LoadingActivity.class, null);
	}

	@Test
	public void anOptionalUpdateIsOfferedAndConfirmingDownloadsItAndGoesOn() {
		// forceUpdate "1" makes the update optional.
		launchWithNewerVersion("1");
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<String> texts = new ArrayList<String>();
		AppHost.collect(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(server.store.updateDesc));

		dialog.findViewById(R.id.UpdateOK).performClick();
		assertEquals("开始下载……", AppHost.toast());
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		// The queued download points at the store's downUrl.
		assertEquals(server.store.downUrl, shadowOf(downloads.getRequest(0)).getUri().toString());
		AppHost.wait(600);
		assertTrue(AppHost.follow() instanceof MainActivity);

		launchWithNewerVersion("1");
		// Pressing back on the dialog goes on to MainActivity, just as cancel does.
		ShadowDialog.getLatestDialog().onBackPressed(); // Back does what 取消 does
		AppHost.wait(600);
		assertTrue(AppHost.follow() instanceof MainActivity);
	}

	@Test
	public void cancellingAForcedUpdateClosesTheApp() {
		// forceUpdate "2" makes cancel finish LoadingActivity without starting anything.
		LoadingActivity loading = launchWithNewerVersion("2");
		ShadowDialog.getLatestDialog().findViewById(R.id.UpdateCancel).performClick();
		AppHost.wait(600);
		assertTrue(loading.isFinishing());
		assertNull(AppHost.nextIntent());
	}

	@Test
	public void aStoredLoginIsRenewedTenSecondsAfterTheVersionCheckAndAChangedPasswordStaysSilent() {
		app().getSharedPreferences("pocket.ini", Context.MODE_PRIVATE).edit().putBoolean("isfrist", false).commit();
		chooseSchool("1", "滨江大学");
		UserInfo user = login("13800000001", "123456");
		// The stored name is changed locally so that a renewal from the server shows up as a
		// change.
		user.setRealName("旧名字");
		DatabaseManager.getInstance().saveUser(user);
		AppHost.launch(LoadingActivity.class, null);
		// After 9 s the renewal has not run, so the local name is unchanged.
		AppHost.wait(9000);
		assertEquals("旧名字", DatabaseManager.getInstance().getUser().getRealName());
		AppHost.wait(1500);
		// After 10.5 s the server's name and login state have replaced the stored ones.
		assertEquals("张三", DatabaseManager.getInstance().getUser().getRealName());
		assertEquals("1", DatabaseManager.getInstance().getUser().getLoginState());

		// the password changed on the server (as from another phone)
		new ResetPasswordRequest().requestResetPassword(user.getUserId(), "13800000001",
				CommonUtils.md5Hex("123456".getBytes()), CommonUtils.md5Hex("654321".getBytes()), "", app(),
				new ResetPasswordRequest.PwResultListener() {
				});
		// The password request sends MD5 hex digests of the old and new passwords.
		AppHost.settle();
		user.setRealName("旧名字");
		DatabaseManager.getInstance().saveUser(user);
		AppHost.launch(LoadingActivity.class, null);
		AppHost.wait(10500);
		// With the stored password now outdated, the renewal changes nothing and shows no toast.
		assertEquals("旧名字", DatabaseManager.getInstance().getUser().getRealName());
		assertNull(AppHost.toast());
	}
}
