/*
 * Exercises the in-app messages feature end to end under Robolectric. Each test picks a school and
 * usually logs in through the inherited AppTest helpers. It then drives MainActivity and
 * MsgActivity by clicking views, and lets AppHost.settle run pending work before checking views,
 * toasts or the next started intent. The messages screen is a ViewPager whose pages are
 * PullToRefreshListViews. The private helpers find a page by the adapter class behind its list,
 * then a row by the text it shows, then a view inside that row. Requests go to the inherited test
 * server, whose store the push test also reads.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.AdvisoryDetailActivity;
import com.belvatra.fendarix.activity.HuoDongCommentActivity;
import com.belvatra.fendarix.activity.HuoDongDetailActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.MsgActivity;
import com.belvatra.fendarix.activity.PartnerDetailActivity;
import com.belvatra.fendarix.activity.WebViewActivity;
import com.belvatra.fendarix.adapter.CommentMessageAdapter;
import com.belvatra.fendarix.adapter.MessageAdapter;
import com.belvatra.fendarix.adapter.SystemMessageAdapter;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.model.SessionState;
import com.fendarix.request.CommentSendRequest;
import com.fendarix.request.LikePartnerRequest;
import com.fendarix.request.MessageCountRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.igexin.sdk.PushConsts;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MessageJobsTest extends AppTest {

	// job 39
	@Test
	public void badgeCountsWhatOthersDoToMyPostsAndDropsWhenRead() {
		chooseSchool("1", "滨江大学");
		login("13800000001", "123456");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AppHost.settle();
		TextView badge = (TextView) main.get().findViewById(R.id.msgNum);
		// The badge starts at 4 for this user. The comment and like below raise it to 6, and
		// opening one of them brings it back to 5.
		assertEquals("4", badge.getText().toString());

		// 李四 comments on and 王五 likes my partner post 2
		new CommentSendRequest().sendComment("2", "2", "几点出发？", "", "", (code, msg, err) -> { }, app());
		// The callbacks are left empty because the effect is checked through MainActivity's badge.
		new LikePartnerRequest().likePartner("3", "2", "yes", (code, msg, count, err) -> { }, app());
		AppHost.settle();
		// The test relies on pause and resume making MainActivity ask for the count again. Settle
		// lets that reply arrive before the badge is read.
		main.pause().resume();
		AppHost.settle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("6", badge.getText().toString());

		main.get().findViewById(R.id.ivMsg).performClick();
		Activity msg = AppHost.follow();
		// Opening one unread entry marks it read on the server, so the next resume shows 5 instead
		// of 6.
		inRow(page(msg, CommentMessageAdapter.class), "王五赞了你的结伴", R.id.llCom).performClick();
		main.pause().resume();
		AppHost.settle();
		assertEquals("5", badge.getText().toString());

		// a count without entries or with an entry lacking its number still reaches the badge
		int[] shown = {-1};
		// The callback copies the count into a one-element array, because the lambda can only
		// capture effectively final locals.
		MessageCountRequest odd = new MessageCountRequest();
		odd.requestMessageCount("13800000001", "1", (code, m, count, err) -> shown[0] = count, app());
		AppHost.settle();
		// onResponse is fed raw JSON directly with hadError false, without a server round trip. An
		// empty count string must still reach the callback as 0.
		odd.onResponse("{\"resultCode\":\"1\",\"message\":\"查询成功\",\"count\":\"\"}", false);
		assertEquals(0, shown[0]);
		// A count string with an entry lacking its number must still produce 1 instead of failing.
		odd.onResponse("{\"resultCode\":\"1\",\"message\":\"查询成功\",\"count\":\"2:1,5\"}", false);
		assertEquals(1, shown[0]);
	}

	// job 40
	@Test
	public void myMessagesListsTheThreeTabsPagedByPull() {
		chooseSchool("1", "滨江大学");
		login("13800000001", "123456");
		// These eighteen comments join three the user already has, making 21. The first load shows
		// 20 rows and one pull-up adds the last, so a page holds 20.
		for (int i = 1; i <= 18; i++) {
			new CommentSendRequest().sendComment("2", "2", "第" + i + "条", "", "", (code, msg, err) -> { }, app());
		}
		AppHost.settle();
		MainActivity main = AppHost.launch(MainActivity.class, null);
		main.findViewById(R.id.ivMsg).performClick();
		MsgActivity msg = (MsgActivity) AppHost.follow();
		ViewPager pager = (ViewPager) msg.findViewById(R.id.vpMsg);

		PullToRefreshListView comments = page(msg, CommentMessageAdapter.class);
		// The list of texts is passed as the assertion message so a failure shows what was on
		// screen.
		assertTrue(texts(comments).toString(), texts(comments).contains("李四评论了你的结伴：第18条"));
		assertEquals(20, rows(comments));
		// The pull-up handler is called directly instead of simulating a drag gesture.
		msg.onPullUpToRefresh(comments);
		AppHost.settle();
		assertEquals(21, rows(comments));
		// With all 21 loaded, another pull-up finds nothing more and must toast the end-of-list
		// text.
		msg.onPullUpToRefresh(comments);
		AppHost.settle();
		assertEquals("已加载以底部", AppHost.toast());

		// Switching pages makes that tab load its list. Settle lets it finish before the adapter
		// is searched.
		pager.setCurrentItem(1);
		AppHost.settle();
		assertTrue(texts(page(msg, MessageAdapter.class)).toString().contains("您已成功报名活动《机器人编程工作坊》"));
		pager.setCurrentItem(2);
		AppHost.settle();
		List<String> sys = texts(page(msg, SystemMessageAdapter.class));
		assertTrue(sys.toString(), sys.contains("欢迎使用城青通") && sys.contains("城青通2.5.2更新说明"));
	}

	// job 40: empty tabs
	@Test
	public void emptyTabsShowTheirTexts() {
		// This user of the second school has no messages. The activity tab reports it is empty and
		// the comment tab holds no rows.
		chooseSchool("2", "南山理工学院");
		login("13800000003", "123456");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		main.findViewById(R.id.ivMsg).performClick();
		MsgActivity msg = (MsgActivity) AppHost.follow();
		assertEquals("暂无活动更新新消息", AppHost.toast());
		assertEquals(0, rows(page(msg, CommentMessageAdapter.class)));
	}

	// job 40: the logged-out check (a push can open the messages without a login)
	@Test
	public void loggedOutMessagesSayLoginFirstAndShowSystemTab() {
		chooseSchool("1", "滨江大学");
		// Launched directly with an empty msgID extra, as a notification can open it, while no one
		// is logged in.
		MsgActivity msg = AppHost.launch(MsgActivity.class, new Intent(app(), MsgActivity.class).putExtra("msgID", ""));
		assertTrue(ShadowToast.showedToast("您未登录无活动更新信息"));
		// Without a login the pager moves to index 2, the system-message page, which then reports
		// it has nothing.
		assertEquals(2, ((ViewPager) msg.findViewById(R.id.vpMsg)).getCurrentItem());
		assertTrue(ShadowToast.showedToast("暂无新消息"));
	}

	// job 41
	@Test
	public void openingAMessageOpensItsScreenAndMarksItRead() {
		chooseSchool("1", "滨江大学");
		login("13800000002", "123456");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		main.findViewById(R.id.ivMsg).performClick();
		MsgActivity msg = (MsgActivity) AppHost.follow();
		ViewPager pager = (ViewPager) msg.findViewById(R.id.vpMsg);
		PullToRefreshListView comments = page(msg, CommentMessageAdapter.class);

		// Each click starts another activity. The started intent is read back to check its target
		// class and the ids it carries.
		inRow(comments, "中回复了你", R.id.llCom).performClick();
		Intent next = AppHost.nextIntent();
		assertEquals(HuoDongCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("huodongID"));
		assertEquals("2", next.getStringExtra("startid"));
		inRow(comments, "小张评论了你的结伴", R.id.llCom).performClick();
		next = AppHost.nextIntent();
		assertEquals(PartnerDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("partnerid"));
		assertEquals("1", next.getStringExtra("startid"));

		pager.setCurrentItem(1);
		AppHost.settle();
		inRow(page(msg, MessageAdapter.class), "您已成功报名活动", R.id.ll).performClick();
		next = AppHost.nextIntent();
		assertEquals(HuoDongDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("6", next.getStringExtra("huodongid"));

		pager.setCurrentItem(2);
		AppHost.settle();
		ListView sys = page(msg, SystemMessageAdapter.class).getRefreshableView();
		View item = row(page(msg, SystemMessageAdapter.class), "欢迎使用城青通");
		// System rows respond to ListView item clicks rather than to a view inside the row, so the
		// click goes through performItemClick with the row's position.
		sys.performItemClick(item, sys.getPositionForView(item), 0);
		next = AppHost.nextIntent();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("系统消息", next.getStringExtra("title"));
		assertEquals("http://www.campus.example/myschool/sysmsg/1.html", next.getStringExtra("pageurl"));

		// read on the server: a new visit shows the opened ones without the new-message dot
		main.findViewById(R.id.ivMsg).performClick();
		msg = (MsgActivity) AppHost.follow();
		comments = page(msg, CommentMessageAdapter.class);
		assertEquals(View.INVISIBLE, inRow(comments, "中回复了你", R.id.com_newMsg).getVisibility());
		assertEquals(View.INVISIBLE, inRow(comments, "小张评论了你的结伴", R.id.com_newMsg).getVisibility());
		assertEquals(View.VISIBLE, inRow(comments, "小张赞了你的结伴", R.id.com_newMsg).getVisibility());
	}

	// job 42
	@Test
	public void deletingAMessageRemovesItHereAndOnTheServer() {
		chooseSchool("1", "滨江大学");
		login("13800000002", "123456");
		MainActivity main = AppHost.launch(MainActivity.class, null);
		main.findViewById(R.id.ivMsg).performClick();
		MsgActivity msg = (MsgActivity) AppHost.follow();
		PullToRefreshListView comments = page(msg, CommentMessageAdapter.class);
		// The row's own delete view is clicked, then settle lets the delete request finish.
		inRow(comments, "小张赞了你的结伴", R.id.tvComDelete).performClick();
		AppHost.settle();
		assertFalse(texts(comments).toString().contains("小张赞了你的结伴"));
		((ViewPager) msg.findViewById(R.id.vpMsg)).setCurrentItem(1);
		AppHost.settle();
		PullToRefreshListView activities = page(msg, MessageAdapter.class);
		inRow(activities, "您已成功报名活动", R.id.tvDelete).performClick();
		AppHost.settle();
		// The activity tab held only that one message, so it is now empty.
		assertEquals(0, rows(activities));

		// Pulling down reloads from the server, so the row staying gone shows the delete reached
		// the server and not only the adapter.
		msg.onPullDownToRefresh(activities);
		AppHost.settle();
		assertEquals(0, rows(activities));
		((ViewPager) msg.findViewById(R.id.vpMsg)).setCurrentItem(0);
		// A fresh pull on the comment tab keeps the other messages but not the deleted like.
		msg.onPullDownToRefresh(comments);
		AppHost.settle();
		assertTrue(texts(comments).toString().contains("小张评论了你的结伴"));
		assertFalse(texts(comments).toString().contains("小张赞了你的结伴"));
	}

	// job 43
	@Test
	public void pushNotificationOpensEachIndexOnItsScreen() {
		chooseSchool("1", "滨江大学");
		login("13800000001", "123456");
		// A client-id broadcast must store the id in SessionState before any message arrives.
		push(new Intent().putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID).putExtra("clientid", "cid-1"));
		assertEquals("cid-1", SessionState.pushClientId);
		// Each row holds: push index, target id, expected activity class, the extra that must
		// carry the id, and the msgId the server should record as delivered.
		Object[][] cases = {
				{1, "3", HuoDongDetailActivity.class, "huodongid", 13},
				{2, "6", HuoDongDetailActivity.class, "huodongid", 1},
				{3, "2", AdvisoryDetailActivity.class, "advisoryid", 8},
				{4, "7", MsgActivity.class, "msgID", 7},
				{5, "1", HuoDongDetailActivity.class, "huodongid", 6},
				{6, "2", PartnerDetailActivity.class, "partnerid", 12}};
		for (Object[] c : cases) {
			push(message(c[0], c[1], c[4]));
			assertTrue("index " + c[0], server.store.delivered.contains(c[4]));
			NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification with id 0 is read from the shadow NotificationManager, and its
			// PendingIntent is unwrapped to the intent it would fire.
			Intent opened = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
			// Launching MainActivity with that intent must forward to the target screen. It must
			// then reset pushPageType to 0 so a later start does not repeat the jump.
			AppHost.launch(MainActivity.class, new Intent(opened));
			Intent next = AppHost.nextIntent();
			assertEquals("index " + c[0], ((Class<?>) c[2]).getName(), next.getComponent().getClassName());
			assertEquals("index " + c[0], c[1], next.getStringExtra((String) c[3]));
			assertEquals(0, SessionState.getInstance().pushPageType);
			if (c[2] == MsgActivity.class) { // a pushed message id opens the messages on 系统消息
				// A pushed message id makes MsgActivity open on index 2, the system-message page.
				assertEquals(2, ((ViewPager) AppHost.launch(MsgActivity.class, next).findViewById(R.id.vpMsg)).getCurrentItem());
			}
		}

		// reminders (5, 6) open their screen only from the notification, not on an ordinary start
		push(message(6, "2", 12));
		// Without the notification's intent, MainActivity must start no other screen, even right
		// after a reminder arrived.
		AppHost.launch(MainActivity.class, null);
		assertNull(AppHost.nextIntent());
	}

	/** Delivers a broadcast to the app as the Getui SDK does. */
	private static void push(Intent extras) {
		// The app's push action is set on every broadcast so its receiver picks it up. Settle then
		// runs whatever the receiver posts.
		app().sendBroadcast(extras.setAction("com.igexin.sdk.action.fendarix"));
		AppHost.settle();
	}

	/** The SDK's message broadcast carrying the backend's push. */
	private static Intent message(Object index, Object id, Object msgId) {
		// The JSON is built by concatenation, so values must not contain quotes. It is sent as
		// bytes, the form the message broadcast carries.
		String payload = "{\"type\":\"" + index + "\",\"id\":\"" + id + "\",\"title\":\"城青通\",\"text\":\"您有一条新消息\","
				+ "\"msgId\":\"" + msgId + "\"}";
		return new Intent().putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA).putExtra("payload", payload.getBytes());
	}

	/** The page of the messages pager that lists through the given adapter. */
	private static PullToRefreshListView page(Activity msg, Class<?> adapter) {
		// Only pages the ViewPager currently holds as children are searched. If none has a
		// matching adapter the result is null, and callers then fail when they use it.
		ViewPager pager = (ViewPager) msg.findViewById(R.id.vpMsg);
		for (int i = 0; i < pager.getChildCount(); i++) {
			PullToRefreshListView page = (PullToRefreshListView) pager.getChildAt(i);
			if (adapter.isInstance(adapterOf(page))) {
				return page;
			}
		}
		return null;
	}

	private static ListAdapter adapterOf(PullToRefreshListView page) {
		ListAdapter a = page.getRefreshableView().getAdapter();
		// A list with header or footer views wraps its adapter in a HeaderViewListAdapter.
		// Unwrapping it lets callers match the adapter class and count data rows without the extra
		// views.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static int rows(PullToRefreshListView page) {
		return adapterOf(page).getCount();
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		AppHost.collect(view, out);
		return out;
	}

	/** The list row that shows the text. */
	private static View row(PullToRefreshListView page, String text) {
		ListView list = page.getRefreshableView();
		// Only rows currently laid out as ListView children are searched, so a row scrolled out of
		// view is not found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).toString().contains(text)) {
				return list.getChildAt(i);
			}
		}
		// The message lists every text in the list, so a failure shows what rows were there
		// instead.
		throw new AssertionError("no row shows " + text + ": " + texts(list));
	}

	private static View inRow(PullToRefreshListView page, String text, int id) {
		// findViewById returns null if the matched row has no view with that id.
		return row(page, text).findViewById(id);
	}
}
