/*
 * Covers the events list with its four tabs, paging and pull refresh, an event's detail,
 * following, signing up and comments, and deleting a comment. HuoDongActivity keeps one
 * PullToRefreshListView per tab in a private pageViews list, which page reads by reflection so a
 * test can call the activity's pull handlers on a given page. rows renders every row new from the
 * list's own adapter, unwrapped from any header adapter, and collects each row's texts, so checks
 * cover rows that are not on screen. detail opens an event by id and waits before the test reads
 * it.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.HuoDongActivity;
import com.belvatra.fendarix.activity.HuoDongCommentActivity;
import com.belvatra.fendarix.activity.HuoDongDetailActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7–13: the events list, an event's detail, follow, sign-up and comments. */
public class EventJobsTest extends AppTest {

	// ---------------------------------------------------------------- job 7

	@Test
	public void eventsListShowsTabsPagesAndAsksLoginForMyFollowed() {
		// Tab 0 is the hot list: its first page has 10 rows, and each row's texts run title,
		// status, time, then place, tags, host and the three counts at indexes 4 to 12.
		chooseSchool("1", "滨江大学");
		HuoDongActivity list = AppHost.launch(HuoDongActivity.class, null);
		List<List<String>> hot = rows(page(list, 0).getRefreshableView());
		assertEquals(10, hot.size());
		assertEquals("[话剧《雷雨》公演, 已结束]", hot.get(0).subList(0, 2).toString());
		assertTrue(hot.get(0).get(2), hot.get(0).get(2).matches("活动时间:\\S+ 19:00:00至\\S+ 21:30:00"));
		assertEquals("[地点：大学生活动中心剧场, 标签：话剧,文艺, 主办方：话剧社, 浏览, 980, 报名, 0, 关注, 0]",
				hot.get(0).subList(4, 13).toString());
		assertEquals("正在进行", hot.get(1).get(1));

		// The first pull up adds an 11th row, the second reports that the end is reached, and a
		// pull down resets the page to its first 10 rows.
		list.onPullUpToRefresh(page(list, 0));
		AppHost.settle();
		assertEquals("春季运动会", rows(page(list, 0).getRefreshableView()).get(10).get(0));
		list.onPullUpToRefresh(page(list, 0));
		AppHost.settle();
		assertEquals("已加载以底部", AppHost.toast());
		list.onPullDownToRefresh(page(list, 0));
		AppHost.settle();
		assertEquals(10, rows(page(list, 0).getRefreshableView()).size());

		ViewPager pager = (ViewPager) list.findViewById(R.id.vpHuoDong); // a swipe to 最新
		pager.setCurrentItem(1);
		AppHost.wait(1000);
		// After the wait, computeScroll completes the pager's scroll so the selected page is in
		// effect before its list is read.
		pager.computeScroll();
		AppHost.settle();
		assertEquals("春季运动会", rows(page(list, 1).getRefreshableView()).get(0).get(0));
		list.onPullDownToRefresh(page(list, 1));
		AppHost.settle();
		assertEquals("春季运动会", rows(page(list, 1).getRefreshableView()).get(0).get(0));

		tab(list, "马上开始").performClick();
		AppHost.settle();
		// The 马上开始 row reads title, number of days, then 天后开始, here 1 day.
		assertEquals("[英语角·电影之夜, 1, 天后开始]", rows(page(list, 2).getRefreshableView()).get(0).subList(0, 3).toString());

		tab(list, "我的关注").performClick();
		AppHost.settle();
		// Without a session the 我的关注 tab shows the login prompt and its page stays empty; after
		// logging in, a pull down loads 4 rows.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
		assertEquals(0, rows(page(list, 3).getRefreshableView()).size());

		login("13800000001", "123456");
		list.onPullDownToRefresh(page(list, 3));
		AppHost.settle();
		assertEquals(4, rows(page(list, 3).getRefreshableView()).size());
	}

	// ---------------------------------------------------------------- job 8

	@Test
	public void aRowOpensTheEventDetailAndAnUnknownEventFails() {
		chooseSchool("1", "滨江大学");
		HuoDongActivity list = AppHost.launch(HuoDongActivity.class, null);
		ListView hot = page(list, 0).getRefreshableView();
		// The click position adds the header count to reach data row 3; the id passed is also 3
		// and no view is given.
		hot.performItemClick(null, hot.getHeaderViewsCount() + 3, 3);
		Activity detail = AppHost.follow();
		AppHost.wait(600);

		List<String> texts = AppHost.texts(detail);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				"机器人编程工作坊", "信息楼A201", "科技,编程", "机器人协会", "关注", "报名")));
		assertTrue(text(detail, R.id.tvTime).endsWith(" 17:00:00"));
		// The description is checked in the HTML the WebView was last given, not in the view
		// tree's texts.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.myHuoDongWebView)).getLastLoadData().data
				.contains("从零开始学习机器人编程"));
		assertEquals(1, avatars(detail));
		List<List<String>> comments = rows(detail, R.id.lvCommentList);
		assertEquals(2, comments.size());
		assertTrue(comments.get(0).contains("请问需要自带电脑吗？"));
		assertTrue(comments.get(1).contains("需要的，记得带上笔记本电脑。"));

		// An id the server does not know gives the load-failure toast.
		detail("99");
		assertEquals("数据加载失败", AppHost.toast());
	}

	// ---------------------------------------------------------------- job 9

	@Test
	public void followAnEventAndUndoIt() {
		chooseSchool("1", "滨江大学");
		// Without a session the follow button only shows the login prompt.
		detail("9").findViewById(R.id.btnInterest).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);

		login("13800000002", "123456");
		Activity detail = detail("9");
		// Event 9 has 1 follower; following switches the button to 取消关注 and a reopened detail
		// shows 2, then unfollowing brings both back.
		assertEquals("1", text(detail, R.id.tvInterestNumber));
		detail.findViewById(R.id.btnInterest).performClick();
		AppHost.settle();
		assertEquals("关注成功", AppHost.toast());
		assertEquals("取消关注", text(detail, R.id.btnInterest));

		detail = detail("9");
		assertEquals("2", text(detail, R.id.tvInterestNumber));
		detail.findViewById(R.id.btnInterest).performClick();
		AppHost.settle();
		assertEquals("取消关注成功", AppHost.toast());
		assertEquals("关注", text(detail, R.id.btnInterest));
		assertEquals("1", text(detail("9"), R.id.tvInterestNumber));

		detail = detail("2");
		// Event 2 has already started, so the follow button reads 活动已开始 and a tap only gives a
		// toast.
		assertEquals("活动已开始", text(detail, R.id.btnInterest));
		detail.findViewById(R.id.btnInterest).performClick();
		assertEquals("活动开始时间已过", AppHost.toast());
	}

	// ---------------------------------------------------------------- job 10

	@Test
	public void signUpAndCancelWithinTheWindowOnly() {
		chooseSchool("1", "滨江大学");
		detail("3").findViewById(R.id.btnJoin).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);

		login("13800000002", "123456");
		Activity detail = detail("3");
		// Signing up raises the avatar count from 1 to 2 and cancelling lowers it back to 1.
		assertEquals(1, avatars(detail));
		detail.findViewById(R.id.btnJoin).performClick();
		AppHost.settle();
		assertEquals("报名成功", AppHost.toast());
		assertEquals("取消报名", text(detail, R.id.btnJoin));
		assertEquals(2, avatars(detail));

		detail.findViewById(R.id.btnJoin).performClick();
		AppHost.settle();
		assertEquals("取消报名成功", AppHost.toast());
		assertEquals("报名", text(detail, R.id.btnJoin));
		assertEquals(1, avatars(detail));

		// Event 4's sign-up window has not opened yet and event 2's has closed; both taps only
		// show toasts.
		detail = detail("4");
		assertEquals("报名未开始", text(detail, R.id.btnJoin));
		detail.findViewById(R.id.btnJoin).performClick();
		assertEquals("还未到报名开始时间", AppHost.toast());
		detail("2").findViewById(R.id.btnJoin).performClick();
		assertEquals("活动报名已截至", AppHost.toast());
	}

	// ---------------------------------------------------------------- job 11

	@Test
	public void replyToACommentInTheDetailAndBlankIsRefused() {
		chooseSchool("1", "滨江大学");
		login("13800000002", "123456");
		Activity detail = detail("3");
		TextView input = (TextView) detail.findViewById(R.id.etComment);
		// Sending with an empty comment box is refused.
		detail.findViewById(R.id.tvSendComment).performClick();
		assertEquals("评论内容不能为空", AppHost.toast());

		ListView comments = (ListView) detail.findViewById(R.id.lvCommentList);
		// Position 1, id 1, in the detail's comment list sets the input's hint to reply to 小张.
		comments.performItemClick(null, 1, 1);
		assertEquals("回复小张", input.getHint().toString());
		input.setText("好的，谢谢！");
		detail.findViewById(R.id.tvSendComment).performClick();
		AppHost.settle();
		assertEquals("评论成功", AppHost.toast());
		// The new comment appears as the third row, starting with the sender, 回复 and the
		// addressee, and the input is cleared.
		List<String> added = rows(detail, R.id.lvCommentList).get(2);
		assertEquals("[李四, 回复, 小张]", added.subList(0, 3).toString());
		assertTrue(added.contains("好的，谢谢！"));
		assertEquals("", input.getText().toString());

		input.setText("收到"); // the next comment replies to no one
		detail.findViewById(R.id.tvSendComment).performClick();
		AppHost.settle();
		// The more link only records its intent; the test launches the comment screen with it
		// itself, where the plain reply is row 3.
		detail.findViewById(R.id.tvMore).performClick();
		HuoDongCommentActivity all = AppHost.launch(HuoDongCommentActivity.class, AppHost.nextIntent());
		List<String> plain = rows(((PullToRefreshListView) all.findViewById(R.id.lvComment)).getRefreshableView()).get(3);
		assertTrue(plain.toString(), plain.contains("收到") && !plain.contains("回复"));
	}

	// ---------------------------------------------------------------- job 12

	@Test
	public void allCommentsArePagedByPullAndASentOneIsAddedAtTheBottom() {
		chooseSchool("1", "滨江大学");
		login("13800000002", "123456");
		detail("3").findViewById(R.id.tvMore).performClick();
		Intent more = AppHost.nextIntent();
		HuoDongCommentActivity screen = AppHost.launch(HuoDongCommentActivity.class, more);
		PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lvComment);
		// The full comment screen starts with the event's 2 comments.
		assertEquals(2, rows(list.getRefreshableView()).size());

		TextView input = (TextView) screen.findViewById(R.id.etComment);
		ListView rows = list.getRefreshableView();
		rows.performItemClick(null, rows.getHeaderViewsCount() + 1, 1); // the first one replies to 小张
		// Nine comments are sent: only the first carries the reply target, so with the existing 2
		// the list shows 11 rows, with the reply at row 2 and the last sent at row 10.
		for (int i = 1; i <= 9; i++) {
			input.setText("第" + i + "条");
			screen.findViewById(R.id.tvSendComment).performClick();
			AppHost.settle();
		}
		List<List<String>> shown = rows(list.getRefreshableView());
		assertEquals(11, shown.size());
		assertEquals("[李四, 回复, 小张]", shown.get(2).subList(0, 3).toString());
		assertTrue(shown.get(3).toString(), !shown.get(3).contains("回复"));
		assertTrue(shown.get(10).toString(), shown.get(10).contains("第9条"));

		// A fresh launch shows only the first 10 comments; a pull up loads the 11th, and a pull
		// down reports that none are earlier.
		screen = AppHost.launch(HuoDongCommentActivity.class, more);
		list = (PullToRefreshListView) screen.findViewById(R.id.lvComment);
		assertEquals(10, rows(list.getRefreshableView()).size());
		screen.onPullUpToRefresh(list);
		AppHost.settle();
		assertTrue(rows(list.getRefreshableView()).get(10).contains("第9条"));
		screen.onPullDownToRefresh(list);
		AppHost.settle();
		assertEquals("没有更早的评论了", AppHost.toast());
	}

	// ---------------------------------------------------------------- job 13

	@Test
	public void deleteMyOwnCommentAfterConfirmation() {
		chooseSchool("1", "滨江大学");
		login("13800000001", "123456");
		Activity detail = detail("3");
		ListView comments = (ListView) detail.findViewById(R.id.lvCommentList);
		// User 13800000001 wrote row 1 and not row 0, so only row 1 shows a delete link.
		View others = row(comments, 0), mine = row(comments, 1);
		assertEquals(View.GONE, others.findViewById(R.id.tvDelete).getVisibility());

		mine.findViewById(R.id.tvDelete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定删除该条评论？", shadowOf(confirm).getMessage().toString());
		// Confirming deletes the comment; both this list and a reopened detail drop to 1 row.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertEquals("删除成功", AppHost.toast());
		assertEquals(1, rows(comments).size());
		assertEquals(1, rows(detail("3"), R.id.lvCommentList).size());
	}

	// ---------------------------------------------------------------- driving helpers

	/** The detail as the list opens it (extras huodongid and textView), with its delayed parts done. */
	private static Activity detail(String id) {
		Intent intent = new Intent(app(), HuoDongDetailActivity.class);
		intent.putExtra("huodongid", id);
		intent.putExtra("textView", "false");
		Activity detail = AppHost.launch(HuoDongDetailActivity.class, intent);
		// The wait lets the detail's delayed loads arrive before a test reads the screen.
		AppHost.wait(600);
		return detail;
	}

	@SuppressWarnings("unchecked")
	private static PullToRefreshListView page(HuoDongActivity list, int tab) {
		try {
			// Reads the private pageViews list, indexed by tab; a reflective failure is rethrown
			// unchecked so the test fails at once.
			java.lang.reflect.Field pages = HuoDongActivity.class.getDeclaredField("pageViews");
			pages.setAccessible(true);
			return ((List<PullToRefreshListView>) pages.get(list)).get(tab);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static View tab(Activity list, String label) {
		ViewGroup tabs = (ViewGroup) list.findViewById(R.id.rgHuoDongKeys);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Labels are compared after trimming; the first child whose text matches is returned,
			// and none matching throws an AssertionError naming the label.
			if (((TextView) tabs.getChildAt(i)).getText().toString().trim().equals(label)) {
				return tabs.getChildAt(i);
			}
		}
		throw new AssertionError(label);
	}

	/** The attendees' avatars the detail shows (each carries its attendee). */
	private static int avatars(Activity detail) {
		ViewGroup avatars = (ViewGroup) detail.findViewById(R.id.llAttends);
		int n = 0;
		for (int i = 0; i < avatars.getChildCount(); i++) {
			// Only children carrying a tag count, and only while the container is shown; a hidden
			// container gives 0 whatever it holds, and 3 children with 2 tagged give 2 when shown.
			n += avatars.isShown() && avatars.getChildAt(i).getTag() != null ? 1 : 0;
		}
		return n;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<List<String>> rows(Activity activity, int listId) {
		return rows((ListView) activity.findViewById(listId));
	}

	/** The visible texts of every row the list shows. */
	private static List<List<String>> rows(ListView list) {
		// Counts come from the unwrapped adapter, so header and footer views never appear as rows.
		List<List<String>> out = new ArrayList<List<String>>();
		for (int i = 0; i < adapter(list).getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			AppHost.collect(row(list, i), texts);
			out.add(texts);
		}
		return out;
	}

	private static View row(ListView list, int i) {
		// Each call builds a new row view, so a click on it reaches that view's listeners rather
		// than a row on screen.
		return adapter(list).getView(i, null, list);
	}

	private static Adapter adapter(ListView list) {
		Adapter adapter = list.getAdapter();
		// A list with headers or footers hands out a HeaderViewListAdapter; the wrapped adapter is
		// used so positions start at the first data row.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}
}
