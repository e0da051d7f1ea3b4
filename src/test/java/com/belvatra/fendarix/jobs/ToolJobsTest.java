/*
 * Tests the tool tab of MainActivity after a school is chosen. Logged in, the tab lists that
 * school's tools, and tapping the first one opens ToolDealActivity with the school id in the page
 * URL. Logged out, the tab shows a LoginPromptDialog and no tools.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.GridView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.ToolDealActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.widget.LoginPromptDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ToolJobsTest extends AppTest {

	/**
	 * Every test chooses school "1" first, because the tool list and the URL checked below depend
	 * on it.
	 */
	private static MainActivity openToolTab() {
		chooseSchool("1", "滨江大学");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		main.findViewById(R.id.navi_tool).performClick();
		// Lets the tab switch and its queued work finish before callers read the screen.
		AppHost.settle();
		return main;
	}

	@Test
	public void toolsOfTheSchoolOpenWithItsIdInTheirUrl() {
		login("13800000001", "123456");
		MainActivity main = openToolTab();
		List<String> texts = AppHost.texts(main);
		assertTrue(texts.toString(), texts.contains("工具") && texts.contains("成绩查询") && texts.contains("图书馆"));
		assertFalse(texts.toString(), texts.contains("校车时刻"));

		// The tool tab's content lives in an embedded activity held under the id "Directory1", so
		// the grid is looked up there and not in MainActivity's own views.
		GridView grid = (GridView) main.getLocalActivityManager().getActivity("Directory1").findViewById(R.id.gvToolGridView);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity deal = AppHost.follow();
		assertTrue(deal instanceof ToolDealActivity);
		// The schoolId=1 query matches the school chosen in openToolTab.
		assertEquals("http://www.service.example/myschool/tool/score.html?schoolId=1",
				shadowOf((WebView) deal.findViewById(R.id.wvTool)).getLastLoadedUrl());
	}

	@Test
	public void toolsLoggedOutAskToLogIn() {
		MainActivity main = openToolTab();
		// No login is done here, so the most recent dialog should be the login prompt.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginPromptDialog && dialog.isShowing());
		assertFalse(AppHost.texts(main).contains("成绩查询"));
	}
}
