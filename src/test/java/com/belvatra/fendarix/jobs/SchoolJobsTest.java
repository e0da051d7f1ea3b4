/*
 * Covers choosing a school at the first start, switching schools from MainActivity's title bar, a
 * school's detail page and the back key on MainActivity, all against AppTest's server.
 * openChangeSchoolFromMain taps the title bar and returns the activity the tap started. Each test
 * reads the on-screen texts and toasts through AppHost after a tap.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.ChangeSchoolActivity;
import com.belvatra.fendarix.activity.LoadingActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.SchoolDeatilActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SchoolJobsTest extends AppTest {

	/** The title bar of MainActivity, as the user taps it. */
	private static Activity openChangeSchoolFromMain(MainActivity main) {
		main.findViewById(R.id.rlChangeSchool).performClick();
		// follow returns the activity that the tap started.
		return AppHost.follow();
	}

	@Test
	public void pickingASchoolAtTheStartOpensItsEventsAndTheTitleOpensTheListAgain() {
		// Setting isfrist to false in pocket.ini makes LoadingActivity skip the guide pager and go
		// on to school choice.
		app().getSharedPreferences("pocket.ini", Context.MODE_PRIVATE).edit().putBoolean("isfrist", false).commit();
		AppHost.launch(LoadingActivity.class, null);
		Activity choose = AppHost.follow();
		assertTrue(String.valueOf(choose), choose instanceof ChangeSchoolActivity);
		List<String> texts = AppHost.texts(choose);
		assertTrue(texts.toString(), texts.contains("请选择您所在学校") && texts.contains("滨江大学") && texts.contains("南山理工学院"));
		// On the first choice there is no "我的学校" entry.
		assertFalse(texts.toString(), texts.contains("我的学校"));

		AppHost.clickRow(choose, "南山理工学院");
		// Choosing a row toasts success and then starts MainActivity, which shows the school's
		// name.
		assertEquals("切换成功", AppHost.toast());
		Activity main = AppHost.follow();
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		AppHost.settle();
		assertTrue(AppHost.texts(main).contains("南山理工学院"));

		Activity again = openChangeSchoolFromMain((MainActivity) main);
		texts = AppHost.texts(again);
		// Reopened from the title bar, the screen is titled for switching and notes that nobody is
		// logged in.
		assertTrue(texts.toString(), texts.contains("切换学校") && texts.contains("(您尚未登录)") && texts.contains("滨江大学"));
		again.findViewById(R.id.tvMySchool).performClick();
		// 我的学校 needs a login, so tapping it only toasts.
		assertEquals("您还未登录", AppHost.toast());
	}

	@Test
	public void mySchoolSwitchesALoggedInUserToTheirOwnSchool() {
		// Starts on school 2 while user 1 belongs to school 1, so 我的学校 switches to school 1.
		chooseSchool("2", "南山理工学院");
		login("13800000001", "123456");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		Activity choose = openChangeSchoolFromMain(main);
		choose.findViewById(R.id.tvMySchool).performClick();
		assertEquals("切换成功", AppHost.toast());
		Activity next = AppHost.follow();
		assertTrue(AppHost.texts(next).contains("滨江大学"));
	}

	@Test
	public void aSchoolsDetailShowsItsIntroductionOrTheFailure() {
		// The chosen school id 9 has no detail on the server; its own detail view later fails with
		// a toast.
		chooseSchool("9", "旧学校");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		Activity choose = openChangeSchoolFromMain(main);
		ListView list = (ListView) choose.findViewById(R.id.lvSchools);
		// The first row's detail view opens the detail for school 1.
		list.getChildAt(0).findViewById(R.id.tvDetail).performClick();
		Activity detail = AppHost.follow();
		assertTrue(String.valueOf(detail), detail instanceof SchoolDeatilActivity);
		AppHost.wait(600);
		assertTrue(AppHost.texts(detail).contains("滨江大学"));
		WebView web = (WebView) detail.findViewById(R.id.wvSchoolDetail);
		// The introduction is loaded into the WebView with loadDataWithBaseURL, not from a URL.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("滨江大学坐落于滨江新区"));

		choose.findViewById(R.id.tvChosedDetail).performClick();
		AppHost.follow();
		assertEquals("数据获取失败", AppHost.toast());
	}

	@Test
	public void backOnMainAsksBeforeExitingAndClosesTheOpenMenuFirst() {
		chooseSchool("1", "滨江大学");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		// The first back press on MainActivity asks before exiting.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("确定退出？", shadowOf(exit).getMessage().toString());
		// The negative button dismisses the dialog and keeps MainActivity running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.findViewById(R.id.ivMenu).performClick();
		assertTrue(AppHost.texts(main).contains("未登录"));
		// With the side menu open, back only closes the menu, and the earlier exit dialog stays
		// dismissed.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.settle();
		assertFalse(AppHost.texts(main).contains("未登录"));
		assertFalse(exit.isShowing());
	}
}
