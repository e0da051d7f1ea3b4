package com.belvatra.fendarix.host;

import android.app.Activity;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.widget.ListView;

import com.belvatra.fendarix.activity.LoadingActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.R;

import fendarix.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (mvn -q test -Dtest=StartApp), host setup and no part of the app: starts the stub server and
 * the launcher activity, then acts as a first-time user: swipes past the guide pages and picks the first school the
 * server lists. It prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// The server is started before try, so finally only stops a server that did start.
		StubServer server = StubServer.start();
		try {
			AppHost.init();
			LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
			AppHost.wait(100);
			print(loading);
			swipePastGuide(loading);
			Activity screen = AppHost.follow();
			// Any screen other than MainActivity is taken for the school list, and its first row
			// is picked.
			if (screen != null && !(screen instanceof MainActivity)) {
				AppHost.wait(100);
				print(screen);
				ListView schools = (ListView) screen.findViewById(R.id.lvSchools);
				// This taps row 0 as a user would, with the view, position and id taken from the
				// list itself.
				schools.performItemClick(schools.getChildAt(0), 0, schools.getItemIdAtPosition(0));
				AppHost.settle();
				screen = AppHost.follow();
			}
			AppHost.wait(1000);
			print(screen);
		} finally {
			server.stop();
		}
	}

	static void swipePastGuide(LoadingActivity loading) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) loading.findViewById(R.id.vpGuide);
		// Page 4 is shown first, so a single swipe leaves the guide.
		pager.setCurrentItem(4);
		// Down, move and up share one down time t. They run from x 400 to x 100 in 100 ms: a
		// 300-pixel fling to the left.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
		// Gives the pager's scroll and whatever it starts time to finish before the next screen is
		// looked for.
		AppHost.wait(1000);
	}

	static void print(Activity screen) {
		System.out.println("== " + (screen == null ? "(no screen)" : screen.getClass().getName()));
		if (screen != null) {
			for (String text : AppHost.texts(screen)) {
				System.out.println("   " + text);
			}
		}
	}
}
