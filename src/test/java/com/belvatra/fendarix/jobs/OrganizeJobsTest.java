/*
 * Tests the associations tab of MainActivity and the screens reached from an association's detail,
 * reusing NewsJobsTest's tab and page helpers. A test opens an association by clicking its row and
 * following the started activity. Following is checked three ways: the button text, the fan count
 * after relaunching the detail with the same intent, and the 我的关注 list. Actions that need an
 * account first show LoginPromptDialog. After a login the test relaunches the detail so it loads
 * again with the session.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.HuoDongDetailActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.activity.OrganizeActivity;
import com.belvatra.fendarix.activity.OrganizeDetailActivity;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.belvatra.fendarix.widget.LoginPromptDialog;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 23–28: associations (组织), their detail, following, introduction, past events and fans. */
public class OrganizeJobsTest extends AppTest {

	static List<String> myFollows() {
		// A fresh MainActivity is opened on each call, so the list reflects the server's current
		// follows.
		MainActivity main = NewsJobsTest.openTab(R.id.navi_organize);
		AppHost.clickText(main, "我的关注");
		AppHost.wait(50);
		return NewsJobsTest.pageTexts(main, R.id.vpOrganize);
	}

	static Activity openAssociation(String name) {
		chooseSchool("1", "滨江大学");
		MainActivity main = NewsJobsTest.openTab(R.id.navi_organize);
		AppHost.clickRow(main, name);
		return AppHost.follow();
	}

	static Activity reopen(Activity detail) {
		// Relaunching with the same intent keeps associationid, so the detail reloads under the
		// current login with current counts.
		return AppHost.launch(OrganizeDetailActivity.class, detail.getIntent());
	}

	static void assertLoginPrompt() {
		// The most recent dialog must be the login prompt and still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginPromptDialog && dialog.isShowing());
	}

	@Test
	public void organizeTabShowsTypesAndMyFollowsNeedLogin() {
		chooseSchool("1", "滨江大学");
		MainActivity main = NewsJobsTest.openTab(R.id.navi_organize);

		assertTrue(AppHost.texts(main).containsAll(List.of("全部", "学术科技", "文化艺术", "体育运动", "公益志愿", "学生组织", "我的关注")));
		// All five associations show under 全部, and 文化艺术 narrows the list to one.
		assertEquals(List.of("学生会", "青年志愿者协会", "篮球协会", "话剧社", "机器人协会"), NewsJobsTest.pageTexts(main, R.id.vpOrganize));
		AppHost.clickText(main, "文化艺术");
		AppHost.wait(50);
		assertEquals(List.of("话剧社"), NewsJobsTest.pageTexts(main, R.id.vpOrganize));
		AppHost.clickText(main, "我的关注");
		// Without a login, 我的关注 opens the login prompt instead of a list.
		assertLoginPrompt();

		login("13800000001", "123456");
		assertEquals(List.of("话剧社", "机器人协会"), myFollows());
	}

	@Test
	public void aSchoolWhoseTypesAreGoneStillOpensTheTab() {
		chooseSchool("1", "滨江大学");
		NewsJobsTest.openTab(R.id.navi_organize);
		((Map<?, ?>) ReflectionHelpers.getField(server.store, "types")).clear();
		NewsJobsTest.openTab(R.id.navi_organize);
		// With the store's types cleared, the tab shows its failure toast and still opens
		// OrganizeActivity.
		assertEquals("未获取到标签数据", AppHost.toast());
		assertTrue(NewsJobsTest.openTab(R.id.navi_organize).getLocalActivityManager().getCurrentActivity() instanceof OrganizeActivity);
	}

	@Test
	public void detailShowsTheAssociationAndAnUnknownOneFails() {
		login("13800000001", "123456");
		Activity detail = openAssociation("话剧社");

		assertEquals("2", detail.getIntent().getStringExtra("associationid"));
		// The texts are compared in on-screen order, including the follow button already showing
		// 取消关注 for this user.
		assertEquals(List.of("组织详情", "滨江大学话剧社", "负责人：", "林若溪", "联系电话：", "13900000102", "取消关注",
				"组织介绍", "历史活动", "2", "粉丝", "1"), AppHost.texts(detail));

		AppHost.launch(OrganizeDetailActivity.class, new Intent(app(), OrganizeDetailActivity.class).putExtra("associationid", "99"));
		assertEquals("数据加载失败", AppHost.toast());
	}

	@Test
	public void followAndUnfollowChangeButtonFansAndMyFollows() {
		Activity detail = openAssociation("话剧社");
		// Before any login, following must prompt for it.
		AppHost.clickText(detail, "关注");
		assertLoginPrompt();

		login("13800000002", "123456");
		detail = reopen(detail);
		AppHost.clickText(detail, "关注");
		assertEquals("关注成功", AppHost.toast());
		assertTrue(AppHost.texts(detail).contains("取消关注"));
		// The fan count goes from 1 to 2, seen on a fresh relaunch because the shown screen is not
		// reloaded.
		assertEquals("2", ((android.widget.TextView) reopen(detail).findViewById(R.id.tvFans)).getText().toString());
		assertEquals(List.of("话剧社", "机器人协会"), myFollows());

		// This clicks the detail relaunched before following; the relaunches used for counting are
		// not kept.
		AppHost.clickText(detail, "取消关注");
		assertEquals("已取消关注", AppHost.toast());
		assertTrue(AppHost.texts(detail).contains("关注"));
		assertEquals("1", ((android.widget.TextView) reopen(detail).findViewById(R.id.tvFans)).getText().toString());
		assertEquals(List.of("机器人协会"), myFollows());
	}

	@Test
	public void introShowsNameTypeAndText() {
		Activity detail = openAssociation("话剧社");
		AppHost.clickText(detail, "组织介绍");
		Activity intro = AppHost.follow();
		AppHost.wait(600);

		assertEquals(List.of("组织介绍", "滨江大学话剧社", "类型：文化艺术"), AppHost.texts(intro));
		WebView text = (WebView) intro.findViewById(R.id.wvOrgIntro);
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.startsWith("话剧社每学期排演一部大戏"));
	}

	@Test
	public void pastEventsListItsEventsAndARowOpensTheEvent() {
		Activity detail = openAssociation("话剧社");
		AppHost.clickText(detail, "历史活动");
		Activity history = AppHost.follow();

		List<String> texts = AppHost.texts(history);
		assertTrue(texts.containsAll(List.of("历史活动", "毕业季草坪音乐会", "话剧《雷雨》公演")));
		// Each of the two past events shows one host line.
		assertEquals(2, texts.stream().filter(t -> t.startsWith("主办方：")).count());
		AppHost.clickRow(history, "话剧《雷雨》公演");
		Intent next = AppHost.nextIntent();
		assertEquals(HuoDongDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("huodongid"));
	}

	@Test
	public void fansShowTheFollowers() {
		Activity detail = openAssociation("话剧社");
		AppHost.clickText(detail, "粉丝");
		assertEquals(List.of("粉丝", "小张"), AppHost.texts(AppHost.follow()));

		detail = openAssociation("篮球协会");
		AppHost.clickText(detail, "粉丝");
		AppHost.follow();
		// An association with no fans shows the empty toast instead of a list.
		assertEquals("无纪录", AppHost.toast());
	}
}
