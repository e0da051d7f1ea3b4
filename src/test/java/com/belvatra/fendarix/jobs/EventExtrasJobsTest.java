/*
 * Covers what surrounds an event's detail screen: its attendee list, a postscript after signing
 * up, the share popup, the full-screen cover and the user's joined and followed lists. Most tests
 * choose school 1, log in, open HuoDongDetailActivity for an event id with detail, tap its views
 * by id and check the next screen, toasts and texts. Private state of the share controller is read
 * with field, and loaded pictures are awaited with awaitImage. The last two tests hand the
 * detail's result back to the list activity through the shadow's receiveResult, so the list
 * reloads as it would on returning.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.HuoDongAttendActivity;
import com.belvatra.fendarix.activity.HuoDongDetailActivity;
import com.belvatra.fendarix.activity.HuoDongSubMsgActivity;
import com.belvatra.fendarix.activity.MyHuodongActivity;
import com.belvatra.fendarix.activity.MyInterestHuodongActivity;
import com.belvatra.fendarix.activity.TailorActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Jobs 14–19: attendees, postscript, share, cover full screen, my joined / followed events. */
public class EventExtrasJobsTest extends AppTest {

	/**
	 * Launches with the extras the list passes, huodongid and textView false, and returns at once
	 * without waiting for later loads.
	 */
	private static Activity detail(String id) {
		Intent intent = new Intent(app(), HuoDongDetailActivity.class);
		intent.putExtra("huodongid", id);
		intent.putExtra("textView", "false");
		return AppHost.launch(HuoDongDetailActivity.class, intent);
	}

	/** Lets a picture's background load arrive. */
	private static void awaitImage(ImageView view) throws InterruptedException {
		// Polls at most 100 times 50 ms apart, so about 5 seconds, settling each round; if no
		// drawable arrives it just returns and the caller's own check decides.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(50);
			AppHost.settle();
		}
	}

	/**
	 * Searches the runtime class first and then each superclass, so inherited private fields are
	 * found; a name found nowhere ends in a NullPointerException once the search passes Object.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Class<?> cls = owner.getClass();
		while (true) {
			try {
				Field f = cls.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				cls = cls.getSuperclass();
			}
		}
	}

	@Test
	public void attendeeScreenListsEveryoneWhoSignedUp() {
		// The user signs up for event 3 first, so the attendee list must include 李四 next to the
		// existing attendee.
		chooseSchool("1", "滨江大学");
		login("13800000002", "123456");
		Activity d = detail("3");
		d.findViewById(R.id.btnJoin).performClick();
		AppHost.settle();

		d.findViewById(R.id.llAttends).performClick();
		Activity attendees = AppHost.follow();
		AppHost.wait(200);
		assertTrue(attendees instanceof HuoDongAttendActivity);
		List<String> texts = AppHost.texts(attendees);
		assertTrue(texts.toString(), texts.contains("参加的人") && texts.contains("小张") && texts.contains("李四"));

		// Event 9 has no attendees, so opening its list shows the empty-record toast.
		detail("9").findViewById(R.id.rlAttends).performClick();
		AppHost.follow();
		assertEquals("无纪录", AppHost.toast());
	}

	@Test
	public void postscriptAfterSigningUpLoadsAndSaves() {
		chooseSchool("1", "滨江大学");
		login("13800000002", "123456");
		// The postscript button is used after signing up for event 9, and the postscript page
		// starts empty.
		Activity d = detail("9");
		d.findViewById(R.id.btnJoin).performClick();
		AppHost.settle();
		d.findViewById(R.id.btnSubMsg).performClick();
		Activity sub = AppHost.follow();
		assertTrue(sub instanceof HuoDongSubMsgActivity);
		EditText input = (EditText) sub.findViewById(R.id.subContent);
		assertEquals("", input.getText().toString());

		// Sending empty text is refused with a toast.
		AppHost.clickText(sub, "发送");
		assertEquals("请输入您要添加的附言内容", AppHost.toast());

		input.setText("带两位朋友一起来");
		AppHost.clickText(sub, "发送");
		assertEquals("附言提交成功", AppHost.toast());
		// The page closes only after the wait following the success toast.
		AppHost.wait(1000);
		assertTrue(sub.isFinishing());

		d.findViewById(R.id.btnSubMsg).performClick();
		Activity again = AppHost.follow();
		// Reopening loads the saved postscript, and its counter reads 8/30 for the eight
		// characters typed.
		assertEquals("带两位朋友一起来", ((EditText) again.findViewById(R.id.subContent)).getText().toString());
		assertTrue(AppHost.texts(again).contains("8/30"));
	}

	@Test
	public void shareOpensThePopupWithTheEvent() throws Exception {
		chooseSchool("1", "滨江大学");
		// The right-hand icon opens a share popup showing the event title and a WeChat option.
		Activity d = detail("3");
		d.findViewById(R.id.ivRight).performClick();
		AppHost.settle();

		PopupWindow popup = shadowOf((Application) app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		List<String> texts = new ArrayList<String>();
		AppHost.collect(popup.getContentView(), texts);
		assertTrue(texts.toString(), texts.contains("机器人编程工作坊") && texts.contains("微信"));
		// The share target URL carries the event id 3, and the shared picture's URL is the event's
		// cover.
		Object share = field(d, "mController");
		assertEquals("http://share.example/myschool//fengxiang/activity?fengxiangId=3&type=fendarix",
				field(share, "targetUrl"));
		assertEquals("http://www.campus.example/myschool/img/event3.jpg", field(field(share, "shareMedia"), "url"));
	}

	@Test
	public void coverTapShowsThePictureFullScreen() throws Exception {
		chooseSchool("1", "滨江大学");
		Activity d = detail("3");
		// The cover is tapped only after its picture has loaded.
		awaitImage((ImageView) d.findViewById(R.id.ivCover));
		d.findViewById(R.id.ivCover).performClick();
		Activity full = AppHost.follow();
		assertTrue(full instanceof TailorActivity);

		// The full-screen activity's content is a single image view; it must show the picture, and
		// tapping it closes the screen.
		View content = ((android.view.ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
		awaitImage((ImageView) content);
		assertNotNull(((ImageView) content).getDrawable());
		content.performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void myJoinedEventsReloadAfterCancellingInTheDetail() {
		chooseSchool("1", "滨江大学");
		// User 13800000001 has joined only the robotics workshop among those shown, not the
		// concert.
		login("13800000001", "123456");
		Activity list = AppHost.launch(MyHuodongActivity.class, null);
		AppHost.wait(200);
		List<String> texts = AppHost.texts(list);
		assertTrue(texts.toString(), texts.contains("机器人编程工作坊") && !texts.contains("毕业季草坪音乐会"));

		AppHost.clickRow(list, "机器人编程工作坊");
		// The request intent is peeked before follow, so it is still at hand to send the detail's
		// result back.
		Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity d = AppHost.follow();
		d.findViewById(R.id.btnJoin).performClick();
		AppHost.settle();
		// Handing the detail's result code and intent back to the list stands in for returning to
		// it; the list then reloads and, with its one event cancelled, shows the empty-record
		// toast.
		shadowOf(list).receiveResult(request, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		AppHost.settle();
		AppHost.wait(200);
		assertEquals("无纪录", AppHost.toast());
		assertFalse(AppHost.texts(list).contains("机器人编程工作坊"));
	}

	@Test
	public void myFollowedEventsReloadAfterUnfollowingInTheDetail() {
		chooseSchool("1", "滨江大学");
		login("13800000001", "123456");
		Activity list = AppHost.launch(MyInterestHuodongActivity.class, null);
		AppHost.wait(200);
		List<String> texts = AppHost.texts(list);
		// Before the change the followed list holds the workshop and the concert but not the
		// basketball match.
		assertTrue(texts.toString(), texts.contains("机器人编程工作坊") && texts.contains("毕业季草坪音乐会")
				&& !texts.contains("新生杯篮球赛"));

		AppHost.clickRow(list, "毕业季草坪音乐会");
		Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity d = AppHost.follow();
		// Unfollowing the concert in the detail and returning its result leaves only the workshop
		// in the reloaded list.
		d.findViewById(R.id.btnInterest).performClick();
		AppHost.settle();
		shadowOf(list).receiveResult(request, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		AppHost.settle();
		AppHost.wait(200);
		texts = AppHost.texts(list);
		assertTrue(texts.toString(), texts.contains("机器人编程工作坊") && !texts.contains("毕业季草坪音乐会"));
	}
}
