/*
 * Checks that a launch with the first-run flag set to false and a chosen school goes from
 * LoadingActivity to MainActivity. It then checks that MainActivity shows the school name and an
 * event title.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.belvatra.fendarix.activity.LoadingActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void secondRunWithChosenSchoolOpensTheEventsTab() {
		// commit() writes synchronously, so the flag is stored before LoadingActivity starts and
		// reads it.
		app().getSharedPreferences("pocket.ini", Context.MODE_PRIVATE).edit().putBoolean("isfrist", false).commit();
		chooseSchool("1", "滨江大学");

		AppHost.launch(LoadingActivity.class, null);
		AppHost.wait(600);
		Activity main = AppHost.follow();

		assertTrue(main instanceof MainActivity);
		AppHost.wait(100);
		List<String> texts = AppHost.texts(main);
		assertTrue(texts.toString(), texts.contains("滨江大学"));
		assertTrue(texts.toString(), texts.contains("新生杯篮球赛"));
	}
}
