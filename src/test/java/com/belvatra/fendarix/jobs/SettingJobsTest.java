/*
 * Checks the settings screen's version check, the feedback form and the help page against
 * AppTest's server store, whose version, force flag and feedback list the tests set or read.
 * checkVersion opens SettingActivity, taps the version row and settles, so the check's reply has
 * been handled when it returns.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.MyAdviseActivity;
import com.belvatra.fendarix.activity.SettingActivity;
import com.belvatra.fendarix.activity.WebViewActivity;
import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.model.UserInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingJobsTest extends AppTest {

	private static SettingActivity checkVersion() {
		SettingActivity setting = AppHost.launch(SettingActivity.class, null);
		setting.findViewById(R.id.rlNewVersion).performClick();
		AppHost.settle();
		return setting;
	}

	@Test
	public void updateCheckOnTheCurrentVersionSaysSo() {
		SettingActivity setting = checkVersion();

		assertTrue(AppHost.texts(setting).contains("(当前版本: V2.5.2)"));
		// With the store's version left as set up, the check reports that the app is current.
		assertEquals("当前已是最新版本", AppHost.toast());
	}

	@Test
	public void updateCheckOnANewerVersionOffersTheDownload() {
		// Raising the server version above the app's V2.5.2 makes the check offer an update dialog
		// that shows the store's description.
		server.store.versionNo = "2.6.0";
		SettingActivity setting = checkVersion();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
		assertEquals(server.store.updateDesc, ((TextView) dialog.findViewById(R.id.UpdateContent)).getText().toString());

		dialog.findViewById(R.id.UpdateOK).performClick();
		assertEquals("开始下载……", AppHost.toast());
		// Confirming the update enqueues exactly one DownloadManager request.
		assertEquals(1, shadowOf((DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

		// With forceUpdate set to "2", cancelling the dialog finishes the settings screen.
		server.store.forceUpdate = "2";
		setting = checkVersion();
		ShadowDialog.getLatestDialog().findViewById(R.id.UpdateCancel).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void feedbackReachesTheServerWithUserAndPhoneModel() {
		UserInfo user = login("13800000001", "123456");
		MyAdviseActivity advise = AppHost.launch(MyAdviseActivity.class, null);
		advise.findViewById(R.id.ivRight).performClick();
		// Submitting with no content only toasts.
		assertEquals("请输入您要反馈的意见内容", AppHost.toast());

		((EditText) advise.findViewById(R.id.subContent)).setText("希望增加夜间模式");
		// The counter shows 8 of 200 because the text entered has 8 characters.
		assertTrue(AppHost.texts(advise).contains("8/200"));
		advise.findViewById(R.id.ivRight).performClick();
		AppHost.settle();
		assertEquals("提交成功，感谢您的反馈", AppHost.toast());
		// The store keeps one entry per submission, made of user id, device model and content
		// joined by tabs; the brackets come from the list's toString.
		assertEquals("[" + user.getUserId() + "\t" + Build.MODEL + "\t希望增加夜间模式]", server.store.feedback.toString());
		// The screen closes only after a delay, hence the 1000 ms wait.
		AppHost.wait(1000);
		assertTrue(advise.isFinishing());
	}

	@Test
	public void helpOpensTheHelpPageWithItsTitle() throws Exception {
		AppHost.launch(SettingActivity.class, null).findViewById(R.id.rlHelp).performClick();
		Activity web = AppHost.follow();

		assertTrue(web instanceof WebViewActivity);
		assertTrue(AppHost.texts(web).contains("帮助"));
		String url = shadowOf((WebView) web.findViewById(R.id.wvWebView)).getLastLoadedUrl();
		assertEquals("http://www.appmaker.example/help/help.html", url);
		// The page behind the loaded URL must carry the help title; readAllBytes reads the whole
		// stream.
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>帮助</title>"));
		}
	}
}
