/*
 * Drives the partner-post screens end to end with Robolectric against the test server inherited
 * from AppTest, covering the list tab, detail, likes, comments, calls, posting and deletion. Each
 * test first resets the process-wide SessionState fields in freshSession. Most tests then log in
 * and open the tab through openPartnerTab, which builds a new MainActivity controller and keeps it
 * in mainController. Tests pause that controller before following into a child activity and resume
 * it afterwards, so the list's state on return can be checked. The find helpers search the shown
 * view tree by id and optional tag. Clicks go through click or confirm, which settle queued work
 * before any assertion runs.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.LoginActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.MyPartnerActivity;
import com.belvatra.fendarix.activity.PartnerActivity;
import com.belvatra.fendarix.activity.PartnerDetailActivity;
import com.belvatra.fendarix.activity.PartnerIssueActivity;
import com.belvatra.fendarix.activity.PartnerLikedListActivity;
import com.belvatra.fendarix.activity.SettingActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.fendarix.request.SendPartnerRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 29–38: partner posts (结伴). Seed: school 1 has posts 1 and 3 by 李四 (user 2), 2 by 小张 (user 1). */
public class PartnerJobsTest extends AppTest {

	/**
	 * Gives each test a new directory, removed afterwards; the posting test writes its photo file
	 * here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Replaced on every openPartnerTab call, so pause and resume always act on the MainActivity
	 * most recently opened.
	 */
	private ActivityController<MainActivity> mainController;

	/** The app keeps SessionState for the whole process; each test starts as a fresh process would. */
	@Before
	public void freshSession() {
		SessionState s = SessionState.getInstance();
		// The chained assignment sets all four fields to the same empty string. Without it, an id
		// left by an earlier test could make a new list apply a deletion or a comment that this
		// test never made.
		s.deletedPartnerId = s.commentAddedPartnerId = s.commentDeletedPartnerId = s.newCommentCount = "";
		s.partnersNeedRefresh = false;
		s.newComments.clear();
		s.deletedCommentIds.clear();
	}

	// ---- 29 ----

	@Test
	public void partnerTabListsTheSchoolsPostsPerType() {
		Activity list = openPartnerTab("1");
		List<String> all = AppHost.texts(list);
		// The tab shows the four type labels plus "全部", and each post's text is prefixed with its
		// type in brackets. Comments on a post appear under it with a "评论:" prefix.
		assertTrue(all.toString(), all.containsAll(List.of("全部", "拼车", "运动", "学习", "旅行",
				"李四", "[运动] 周末约羽毛球，东区体育馆，还差两人！", "评论:我来一个！", "评论:好的，周六下午三点见。",
				"小张", "[学习] 求一起准备英语六级的小伙伴，每天早上图书馆见。", "[拼车] 周五下午拼车去高铁站，还有两个座位。")));
		// Neither this label nor the post text checked next appears among school 1's posts, so the
		// list holds only what belongs there.
		assertFalse(all.contains("实习"));
		assertFalse(all.toString().contains("国庆去山里徒步"));
		// Rows are tagged with their post id, so tag "1" picks post 1's row.
		View row1 = find(list, R.id.rlRelativeLayout, "1");
		assertTrue(row1.findViewById(R.id.ivPhoto).isShown());
		// Post 1's like and comment views are tagged with its id too; the seed gives it one like
		// and two comments.
		assertEquals("1", text(find(list, R.id.rlLike, "1"), R.id.tvLikes));
		assertEquals("2", text(find(list, R.id.rlMsg, "1"), R.id.tvMsgs));

		AppHost.clickText(list, "运动");
		// The labels run 全部, 拼车, 运动, 学习, 旅行, so "运动" is page index 2.
		List<String> sport = page(list, 2);
		assertTrue(sport.toString(), sport.contains("[运动] 周末约羽毛球，东区体育馆，还差两人！"));
		// Counting texts that start with "[" counts posts, since each post text carries a
		// bracketed type; the sport page holds exactly one.
		assertEquals(sport.toString(), 1, sport.stream().filter(t -> t.startsWith("[")).count());

		// Nine more posts in school 1 bring the school's total to 3 + 9 = 12, enough to span two
		// list pages.
		for (int i = 1; i <= 9; i++) { // 李四 posts nine more from his phone
			new SendPartnerRequest().sendPartner("2", "1", "一起自习" + i, "", false, "23", "", "", "", app(),
					(code, message, error) -> { });
		}
		AppHost.settle();
		AppHost.clickText(list, "全部");
		PartnerActivity partners = (PartnerActivity) list;
		PullToRefreshListView all0 = (PullToRefreshListView) pageView(list, 0);
		// PartnerActivity is the refresh listener, so calling its callbacks directly stands in for
		// dragging the list.
		partners.onPullDownToRefresh(all0);
		AppHost.settle();
		// A pull-down reloads from the start and yields 10 of the 12 posts.
		assertEquals(10, rows(all0).getCount());
		partners.onPullUpToRefresh(all0);
		AppHost.settle();
		// A pull-up appends the remaining 2, giving 10 + 2 = 12 rows.
		assertEquals(12, rows(all0).getCount());
		// Index 11 is the last row, the oldest post; it still carries its two seeded comments.
		assertEquals("周末约羽毛球，东区体育馆，还差两人！", ((PartnerItem) rows(all0).getItem(11)).content);
		List<CommentItem> comments = ((PartnerItem) rows(all0).getItem(11)).getComments();
		assertEquals(2, comments.size());
		for (CommentItem c : comments) { // each commenter's avatar
			// Each comment's avatar URL ends in "/avatar" plus the commenter's user id.
			assertTrue(c.getAvatarUrl(), c.getAvatarUrl().endsWith("/avatar" + c.getUserId() + ".jpg"));
		}
		// A third load finds nothing more and only toasts that the bottom was reached.
		partners.onPullUpToRefresh(all0);
		AppHost.settle();
		assertEquals("已加载以底部", AppHost.toast());
	}

	@Test
	public void aSchoolWhosePartnerTypesAreGoneStillOpensTheTab() {
		openPartnerTab("1");
		((Map<?, ?>) ReflectionHelpers.getField(server.store, "types")).clear();
		// The store's type map was emptied just above, so this open and the next one run against a
		// server with no partner types.
		openPartnerTab("1");
		assertTrue(openPartnerTab("1") instanceof PartnerActivity);
	}

	// ---- 30, 34 ----

	@Test
	public void detailShowsPostLikersAndCommentsAndOlderOnRequest() {
		Activity list = openPartnerTab("1");
		click(find(list, R.id.rlRelativeLayout, "1"));
		// Tapping the row body starts PartnerDetailActivity; follow returns that started activity.
		Activity detail = AppHost.follow();
		// Waits 100 ms so the detail's load from the server has time to complete.
		AppHost.wait(100);
		List<String> texts = AppHost.texts(detail);
		assertTrue(texts.toString(), texts.containsAll(List.of("求伴详情", "李四", "周末约羽毛球，东区体育馆，还差两人！", "1",
				"我来一个！", "好的，周六下午三点见。")));
		assertTrue(find(detail, R.id.ivPhoto, null) != null);
		// The first child of the likes strip is the one liker's avatar.
		assertTrue(((ViewGroup) find(detail, R.id.llLikes, null)).getChildAt(0).isShown());

		// Tapping the likes row opens the liker list, which names the user who liked post 1.
		click(find(detail, R.id.rlLikes, null));
		Activity likers = AppHost.follow();
		assertTrue(AppHost.texts(likers).toString(), AppHost.texts(likers).containsAll(List.of("赞过的人", "小张")));

		// Opened the way a message would open it, with a startid extra. The first comment then
		// stays hidden until the get-previous view is tapped.
		Intent fromMessage = new Intent(app(), PartnerDetailActivity.class).putExtra("partnerid", "1").putExtra("startid", "2");
		detail = AppHost.launch(PartnerDetailActivity.class, fromMessage);
		AppHost.wait(100);
		assertFalse(AppHost.texts(detail).contains("我来一个！"));
		click(find(detail, R.id.tvGetPrevious, null));
		AppHost.wait(100);
		assertTrue(AppHost.texts(detail).containsAll(List.of("我来一个！", "好的，周六下午三点见。")));

		// Post 3 has no likes, so its liker list loads nothing and toasts that there is no record.
		AppHost.launch(PartnerLikedListActivity.class,
				new Intent(app(), PartnerLikedListActivity.class).putExtra("partnerid", "3"));
		assertEquals("无纪录", AppHost.toast());
	}

	// ---- 31 ----

	@Test
	public void likeAndUnlikeChangeIconAndCountOnTheServerToo() {
		login("13800000001", "123456");
		Activity list = openPartnerTab("1");
		// User 1 already likes post 1 in the seed, so the first tap unlikes it, taking the count
		// from 1 to 0.
		click(find(list, R.id.rlLike, "1"));
		assertEquals("已取消赞", AppHost.toast());
		assertLike(list, "1", "0", R.drawable.icon_likes);

		((PartnerActivity) list).onPullDownToRefresh((PullToRefreshListView) pageView(list, 0));
		AppHost.settle();
		// After a reload from the server the count is still 0, which shows the unlike was stored
		// there and not only in the row.
		assertLike(list, "1", "0", R.drawable.icon_likes);
		click(find(list, R.id.rlLike, "1"));
		assertEquals("点赞成功", AppHost.toast());
		// Liking again sets the count back to 1 and switches the icon to icon_unlike.
		assertLike(list, "1", "1", R.drawable.icon_unlike);
	}

	@Test
	public void likeAndCommentAskForLoginAndOwnSchool() {
		login("13800000001", "123456");
		// Logging in and then out leaves a stored user who is not logged in.
		logout();
		Activity list = openPartnerTab("1");
		click(find(list, R.id.rlLike, "1"));
		// A like tap while logged out shows the login prompt dialog instead of sending anything.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Activity detail = AppHost.launch(PartnerDetailActivity.class,
				new Intent(app(), PartnerDetailActivity.class).putExtra("partnerid", "1"));
		((EditText) detail.findViewById(R.id.etComment)).setText("我来");
		click(detail.findViewById(R.id.tvSendComment));
		assertEquals("您还未登录，现在登录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Confirming the login question starts LoginActivity.
		confirm();
		assertEquals(LoginActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());

		// This user belongs to another school, so the comment icon on a school 1 post is refused
		// with a toast.
		login("13800000003", "123456");
		list = openPartnerTab("1");
		click(find(list, R.id.rlMsg, "1"));
		assertEquals("非本校学生，不能评论", AppHost.toast());
	}

	// ---- 32 ----

	@Test
	public void commentAndReplyAppearInDetailAndList() {
		login("13800000001", "123456");
		Activity list = openPartnerTab("1");
		click(find(list, R.id.rlMsg, "2"));
		// Paused before following so that the later resume behaves like returning to the list.
		mainController.pause();
		Activity detail = AppHost.follow();
		AppHost.wait(100);
		EditText input = (EditText) detail.findViewById(R.id.etComment);
		// Whitespace-only input counts as empty, so the text is trimmed before the check.
		input.setText("  ");
		click(detail.findViewById(R.id.tvSendComment));
		assertEquals("评论内容不能为空", AppHost.toast());

		ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.lvCommentList)).getRefreshableView();
		// Clicking list position 2 selects a comment, and its author becomes the reply target
		// shown in the hint.
		comments.performItemClick(null, 2, 0);
		assertEquals("回复：李四", input.getHint().toString());
		input.setText("好呀，明早七点");
		click(detail.findViewById(R.id.tvSendComment));
		assertEquals("评论成功", AppHost.toast());
		// Waits 1100 ms so that work scheduled after the send has run before the texts are read.
		AppHost.wait(1100);
		List<String> texts = AppHost.texts(detail);
		assertTrue(texts.toString(), texts.containsAll(List.of("好呀，明早七点", "回复", "李四")));
		// A successful send clears the input.
		assertEquals("", input.getText().toString());

		detail.finish();
		mainController.resume();
		AppHost.settle();
		// On resume the row for post 2 shows a comment count of 2 and the newest comment.
		assertEquals("2", text(find(list, R.id.rlMsg, "2"), R.id.tvMsgs));
		assertTrue(AppHost.texts(list).contains("评论:好呀，明早七点"));

		// Commenting on post 3 next checks that each row keeps its own latest comment instead of
		// sharing one.
		click(find(list, R.id.rlMsg, "3")); // a second post: the first one's row keeps its own comments
		mainController.pause();
		detail = AppHost.follow();
		AppHost.wait(100);
		((EditText) detail.findViewById(R.id.etComment)).setText("我也去高铁站");
		click(detail.findViewById(R.id.tvSendComment));
		AppHost.wait(1100);
		detail.finish();
		mainController.resume();
		AppHost.settle();
		texts = AppHost.texts(list);
		assertTrue(texts.toString(), texts.containsAll(List.of("评论:好呀，明早七点", "评论:我也去高铁站")));
	}

	// ---- 33 ----

	@Test
	public void deleteOwnCommentAfterConfirmation() {
		login("13800000001", "123456");
		Intent intent = new Intent(app(), PartnerDetailActivity.class).putExtra("partnerid", "1");
		Activity detail = AppHost.launch(PartnerDetailActivity.class, intent);
		AppHost.wait(100);
		// The first shown delete view belongs to this user's own comment on post 1.
		click(find(detail, R.id.tvDelete, null));
		assertEquals("确定删除该条评论？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		assertEquals("删除成功", AppHost.toast());
		AppHost.wait(100);
		assertFalse(AppHost.texts(detail).contains("我来一个！"));

		// Relaunching reloads from the server, so the comment is gone there too and the other
		// comment remains.
		detail = AppHost.launch(PartnerDetailActivity.class, intent);
		AppHost.wait(100);
		assertFalse(AppHost.texts(detail).contains("我来一个！"));
		assertTrue(AppHost.texts(detail).contains("好的，周六下午三点见。"));
	}

	// ---- 35 ----

	@Test
	public void callThePosterWhoAllowedIt() {
		login("13800000001", "123456");
		Activity list = openPartnerTab("1");
		// Call views are tagged with the poster's phone number.
		click(find(list, R.id.rlCall, "13800000002"));
		assertEquals("拨号：13800000002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		Intent call = AppHost.nextIntent();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Confirming the dial dialog starts ACTION_CALL with a tel: URI for that number.
		assertEquals("tel:13800000002", call.getDataString());

		// Post 2's call view has no number tag, so it is reached through the parent of its like
		// view.
		View noPhone = ((View) find(list, R.id.rlLike, "2").getParent()).findViewById(R.id.rlCall);
		assertFalse(noPhone.isEnabled());
		// performClick runs the listener even on a disabled view, and the listener toasts that no
		// number is known.
		click(noPhone);
		assertEquals("未获取到手机号码", AppHost.toast());
	}

	// ---- 36 ----

	@Test
	public void postPartnerRequestWithPhotoShowsOnTop() throws Exception {
		login("13800000001", "123456");
		Activity list = openPartnerTab("1");
		// The issue icon in MainActivity's title bar opens PartnerIssueActivity.
		click(mainController.get().findViewById(R.id.ivRightIssue));
		mainController.pause();
		Activity issue = AppHost.follow();
		assertTrue(issue instanceof PartnerIssueActivity);
		assertTrue(AppHost.texts(issue).contains("发布我的结伴信息"));

		// Checks run in order: type first, then content, then phone format.
		click(issue.findViewById(R.id.tvOK));
		assertEquals("请先选择类型", AppHost.toast());
		click(issue.findViewById(R.id.etIssueType));
		// The type picker is a popup whose content is a ListView holding the four types.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(4, types.getCount());
		// Position 3 is the fourth type, 旅行, matching the tab order after 全部.
		types.performItemClick(null, 3, 3);
		assertEquals("旅行", ((EditText) issue.findViewById(R.id.etIssueType)).getText().toString());
		click(issue.findViewById(R.id.tvOK));
		assertEquals("内容不能为空", AppHost.toast());
		((EditText) issue.findViewById(R.id.etContent)).setText("周日去爬山，早上八点校门口集合");
		((EditText) issue.findViewById(R.id.etTel)).setText("1381234");
		click(issue.findViewById(R.id.tvOK));
		// A 7-digit number fails the format check; the 11-digit one set next passes.
		assertEquals("手机号格式不正确", AppHost.toast());
		((EditText) issue.findViewById(R.id.etTel)).setText("13812345678");

		// A real 640×480 JPEG is written so that the picked URI points to a decodable image.
		File photo = tmp.newFile("photo.jpg");
		ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		click(issue.findViewById(R.id.ivAddPic));
		assertEquals("上传图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The negative button of the upload dialog starts an ACTION_PICK request, which is checked
		// below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		ShadowActivity.IntentForResult pick = shadowOf(issue).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Feeds the photo's file URI back as the pick result.
		shadowOf(issue).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		click(issue.findViewById(R.id.tvOK));
		assertEquals("发布成功", AppHost.toast());
		// A successful post finishes the issue screen.
		assertTrue(issue.isFinishing());
		mainController.resume();
		AppHost.settle();
		List<String> texts = page(list, 0);
		// The third text on the 全部 page is the new post's type and content, so it is listed first.
		assertEquals("[旅行] 周日去爬山，早上八点校门口集合", texts.get(2));
		// The new post is tagged id 5, and its row shows the uploaded photo.
		View row = find(list, R.id.rlRelativeLayout, "5");
		assertTrue(row.findViewById(R.id.ivPhoto).isShown());
		// Its call view carries the entered number and is enabled.
		assertTrue(find(list, R.id.rlCall, "13812345678").isEnabled());
	}

	@Test
	public void postingNeedsLogin() {
		login("13800000001", "123456");
		logout();
		Activity issue = AppHost.launch(PartnerIssueActivity.class, null);
		// Waits 600 ms for the login prompt, which appears only after that delay.
		AppHost.wait(600);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
		ShadowDialog.getLatestDialog().dismiss();
		// With the prompt dismissed, publishing still refuses and toasts that the user is not
		// logged in.
		click(issue.findViewById(R.id.tvOK));
		assertEquals("您还未登录", AppHost.toast());
	}

	// ---- 37, 38 ----

	@Test
	public void deleteOwnPostsFromListAndDetailAndMyPosts() {
		// This user wrote posts 1 and 3.
		login("13800000002", "123456");
		Activity list = openPartnerTab("1");
		click(find(list, R.id.ivDelete, "3"));
		assertEquals("确定删除？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		assertEquals("删除成功", AppHost.toast());
		assertFalse(AppHost.texts(list).toString().contains("拼车去高铁站"));
		// Post 2 is another user's, so no delete icon is shown for it and find returns null.
		assertNull(find(list, R.id.ivDelete, "2"));

		click(mainController.get().findViewById(R.id.rlMyPartner));
		Activity mine = AppHost.follow();
		assertTrue(mine instanceof MyPartnerActivity);
		List<String> own = AppHost.texts(mine);
		assertTrue(own.toString(), own.contains("[运动] 周末约羽毛球，东区体育馆，还差两人！"));
		// My posts now lists only post 1, since post 3 was just deleted.
		assertEquals(own.toString(), 1, own.stream().filter(t -> t.startsWith("[")).count());

		click(find(list, R.id.rlRelativeLayout, "1"));
		mainController.pause();
		Activity detail = AppHost.follow();
		AppHost.wait(100);
		click(find(detail, R.id.ivDelete, null));
		assertEquals("确定删除？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		confirm();
		assertEquals("删除成功", AppHost.toast());
		// Deleting from the detail finishes it; the list drops the post when MainActivity resumes.
		assertTrue(detail.isFinishing());
		mainController.resume();
		AppHost.settle();
		assertFalse(AppHost.texts(list).toString().contains("周末约羽毛球"));

		mine = AppHost.launch(MyPartnerActivity.class, null);
		// With both posts deleted, my posts loads nothing and toasts that there is no record.
		assertEquals("无纪录", AppHost.toast());
	}

	// ---- driving helpers ----

	/** Main with the school chosen, its 结伴 tab open; returns the tab's PartnerActivity. */
	private Activity openPartnerTab(String schoolId) {
		// School id "1" is given the name 滨江大学, and any other id gets 南山理工学院.
		chooseSchool(schoolId, schoolId.equals("1") ? "滨江大学" : "南山理工学院");
		// setup runs create, start and resume and makes the activity visible.
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		AppHost.settle();
		click(mainController.get().findViewById(R.id.navi_partner));
		AppHost.wait(100);
		// The tab runs as a child activity in MainActivity's LocalActivityManager; the current one
		// is the partner list.
		return mainController.get().getLocalActivityManager().getCurrentActivity();
	}

	/** Logs out as SettingActivity's 退出登录 does. */
	private static void logout() {
		// Taps the logout view on a freshly launched SettingActivity.
		click(AppHost.launch(SettingActivity.class, null).findViewById(R.id.tvLoginOut));
	}

	private static void click(View v) {
		// Settles after each click so that requests and UI work started by the tap have finished.
		v.performClick();
		AppHost.settle();
	}

	private static void confirm() {
		// Presses the positive button of the latest alert dialog, then settles.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle();
	}

	/** The rows of a pull-to-refresh list (without its loading header and footer). */
	private static Adapter rows(PullToRefreshListView list) {
		// The inner ListView wraps its adapter in a HeaderViewListAdapter. Unwrapping it counts
		// only the posts, without the loading header and footer.
		return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static void assertLike(Activity list, String partnerId, String count, int icon) {
		View like = find(list, R.id.rlLike, partnerId);
		assertEquals(count, text(like, R.id.tvLikes));
		// Compares the resource id the shown drawable was created from, read through its shadow.
		assertEquals(icon, shadowOf(((ImageView) like.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId());
	}

	/** The list of the given tab in the partner pager. */
	private static View pageView(Activity list, int tab) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.vpPartner);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side, so page i starts at i × the pager's width. With a width of
			// 480, tab 2 starts at 960. The result is null when that page is not attached.
			if (pager.getChildAt(i).getLeft() == tab * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	private static List<String> page(Activity list, int tab) {
		List<String> out = new ArrayList<String>();
		// Gathers, through AppHost, the texts under the chosen page.
		AppHost.collect(pageView(list, tab), out);
		return out;
	}

	/** The first shown view with this id (and tag, when given). */
	private static View find(Activity activity, int id, Object tag) {
		return find(activity.getWindow().getDecorView(), id, tag);
	}

	private static View find(View root, int id, Object tag) {
		// A null or hidden subtree yields null, so hidden rows never match.
		if (root == null || !root.isShown()) {
			return null;
		}
		// A null tag matches any tag.
		if (root.getId() == id && (tag == null || tag.equals(root.getTag()))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				// Searches depth first in child order and returns the first match.
				View v = find(((ViewGroup) root).getChildAt(i), id, tag);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
