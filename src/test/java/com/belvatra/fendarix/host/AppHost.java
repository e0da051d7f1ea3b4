package com.belvatra.fendarix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Host setup, no part of the app: drives the app under Robolectric as a user would, for the tests and the start
 * command. The app's requests (AsyncTasks) run one after another as they are made; their replies and every other
 * message reach the screens when the main looper is idled.
 */
public final class AppHost {

	private AppHost() {
	}

	/** Call before the app's first request in each test. */
	public static void init() {
		// Runs each AsyncTask's background work inline on the calling thread. It must be set
		// before any task is executed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Runs everything due now on the main looper. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets time pass on the main looper (delayed tasks run). */
	public static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		// setup() drives create, start, resume and visible. After that, messages posted in the
		// meantime are settled.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** The intent of the next activity the app started, or null. */
	public static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity the app asked for last (null when none). */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent next = nextIntent();
		// An intent without a component, such as an implicit one, cannot be launched here and
		// gives null.
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			return launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String toast() {
		// Null when no toast has been shown.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	/** The texts a user sees on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	/** The texts a user sees in the view (also a list row not placed on screen). */
	public static void collect(View view, List<String> out) {
		// Checks the view's own visibility rather than isShown, so rows of a list that are not
		// attached to a window are still read. Hidden views and all their children are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are dropped and the rest are trimmed.
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The shown view that displays this text (null when none). */
	public static View viewWithText(View view, String text) {
		// Unlike collect, this only matches views actually shown on screen. The trimmed text must
		// equal the argument exactly, and the first match in tree order wins.
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = viewWithText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the shown text (a tab, a button, a row of a menu): clicks it or its clickable parent, and settles. */
	public static void clickText(Activity activity, String text) {
		View view = viewWithText(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no view shows " + text + ": " + texts(activity));
		}
		// Climbs to the nearest clickable ancestor. If there is none, the topmost view is clicked.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		settle();
	}

	/** Taps the row of a list or grid that shows this text and settles. */
	public static void clickRow(Activity activity, String text) {
		View row = viewWithText(activity.getWindow().getDecorView(), text);
		if (row == null) {
			throw new AssertionError("no row shows " + text + ": " + texts(activity));
		}
		// Climbs up to the list's direct child so that the click is made on the row itself.
		while (!(row.getParent() instanceof android.widget.AbsListView)) {
			row = (View) row.getParent();
		}
		android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
		int position = list.getPositionForView(row);
		// Goes through performItemClick so that the list's OnItemClickListener fires with the
		// row's position and id.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
	}
}
