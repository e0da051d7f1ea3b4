/*
 * Tests the news tab, an article's screen and sharing under Robolectric, plus how HTTP failures
 * reach a request's callback. The static helpers open a MainActivity tab, find the ViewPager page
 * currently on screen, and collect its texts; OrganizeJobsTest reuses openTab, page and pageTexts.
 * Some tests change the test server's store through reflection, by clearing category types or
 * rewriting an article body. Those edits must happen before the screen that loads the data is
 * opened.
 */
package com.belvatra.fendarix.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.AdvisoryActivity;
import com.belvatra.fendarix.activity.AdvisoryDetailActivity;
import com.belvatra.fendarix.activity.MainActivity;
import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.host.AppHost;
import com.belvatra.fendarix.host.AppTest;
import com.fendarix.request.NewsDetailRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 20–22: news (资讯) by category, an article, sharing it. */
public class NewsJobsTest extends AppTest {

	/** MainActivity on its 资讯 tab, as a user reaches it. */
	static MainActivity openTab(int naviId) {
		MainActivity main = AppHost.launch(MainActivity.class, null);
		main.findViewById(naviId).performClick();
		AppHost.settle();
		AppHost.wait(50);
		return main;
	}

	/** The page the pager of MainActivity's current tab shows. */
	static View page(MainActivity main, int pagerId) {
		// Tabs run as child activities under MainActivity's LocalActivityManager, so the pager is
		// looked up in the current one.
		ViewPager pager = (ViewPager) main.getLocalActivityManager().getCurrentActivity().findViewById(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages sit side by side, one pager width apart, so the visible child's left edge
			// equals currentItem times width. For example, width 480 and item 2 select the child
			// at left 960.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	static List<String> pageTexts(MainActivity main, int pagerId) {
		List<String> out = new ArrayList<String>();
		AppHost.collect(page(main, pagerId), out);
		return out;
	}

	/** The visible rows after scrolling the shown news list to its end. */
	static List<String> scrollToEnd(MainActivity main) {
		ListView list = ((PullToRefreshListView) page(main, R.id.vpAdvisory)).getRefreshableView();
		// Selecting the second-to-last adapter position makes the list lay out its final rows. The
		// count includes any header or footer view.
		list.setSelection(list.getAdapter().getCount() - 2);
		AppHost.wait(50);
		return pageTexts(main, R.id.vpAdvisory);
	}

	static Activity openArticle(String title) {
		chooseSchool("1", "滨江大学");
		MainActivity main = openTab(R.id.navi_advisory);
		AppHost.clickRow(main, title);
		Activity detail = AppHost.follow();
		// The longer wait gives the article screen time to load its body before callers read it.
		AppHost.wait(600);
		return detail;
	}

	@Test
	public void newsTabShowsEachTypeWithPinnedFirstAndPagesOnPullUp() {
		// Twenty more rows of one type are added so the first page fills before the older articles
		// are reached.
		for (int i = 1; i <= 20; i++) {
			server.store.row("news", new String[] {"0", "1", "11", "3", "-30d 08:00", "no", "1", "news2.jpg", "篮球协会周报" + i, "训练安排"});
		}
		chooseSchool("1", "滨江大学");
		MainActivity main = openTab(R.id.navi_advisory);

		List<String> all = pageTexts(main, R.id.vpAdvisory);
		assertTrue(AppHost.texts(main).containsAll(List.of("全部", "校园新闻", "通知公告", "讲座信息")));
		// The pinned notice comes first, right after its 置顶 marker text.
		assertEquals(List.of("[置顶]", "关于期末考试安排的通知"), all.subList(0, 2));
		// The text two places after the first 浏览 label is the next row's title. Here that must be
		// the last added row, 篮球协会周报20.
		assertEquals("篮球协会周报20", all.get(all.indexOf("浏览") + 2));
		// Even scrolled to the end, the first page does not reach this older article; one pull-up
		// does.
		assertFalse(scrollToEnd(main).contains("机器人协会在全国大赛中获一等奖"));

		AdvisoryActivity tab = (AdvisoryActivity) main.getLocalActivityManager().getCurrentActivity();
		tab.onPullUpToRefresh((PullToRefreshListView) page(main, R.id.vpAdvisory));
		AppHost.settle();
		assertTrue(scrollToEnd(main).contains("机器人协会在全国大赛中获一等奖"));
		tab.onPullUpToRefresh((PullToRefreshListView) page(main, R.id.vpAdvisory));
		AppHost.settle();
		assertEquals("已加载以底部", AppHost.toast());

		// Picking a category reloads the shown page with only that category's news.
		AppHost.clickText(main, "讲座信息");
		AppHost.wait(50);
		List<String> talks = pageTexts(main, R.id.vpAdvisory);
		assertTrue(talks.toString(), talks.contains("讲座预告：人工智能与未来教育"));
		assertFalse(talks.contains("关于期末考试安排的通知"));
	}

	@Test
	public void aSchoolWhoseCategoriesAreGoneStillOpensTheTab() {
		chooseSchool("1", "滨江大学");
		openTab(R.id.navi_advisory);
		((Map<?, ?>) ReflectionHelpers.getField(server.store, "types")).clear();
		openTab(R.id.navi_advisory);
		// With the store's category types cleared, reopening the tab shows the failure toast and
		// still shows AdvisoryActivity.
		assertEquals("标签数据加载失败", AppHost.toast());
		assertTrue(openTab(R.id.navi_advisory).getLocalActivityManager().getCurrentActivity() instanceof AdvisoryActivity);
	}

	@Test
	public void aRowOpensTheArticleAndAnUnknownOneFails() {
		Activity detail = openArticle("新生杯篮球赛开赛");

		assertEquals("6", detail.getIntent().getStringExtra("advisoryid"));
		assertTrue(AppHost.texts(detail).containsAll(List.of("资讯", "新生杯篮球赛开赛", "滨江大学篮球协会发")));
		WebView body = (WebView) detail.findViewById(R.id.wvAdvisory);
		// The article body is read back from the last loadDataWithBaseURL call on the WebView's
		// shadow.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("十六支队伍将角逐冠军"));

		// An id the store lacks must end in the load-failure toast.
		Intent unknown = new Intent(app(), AdvisoryDetailActivity.class).putExtra("advisoryid", "999");
		AppHost.launch(AdvisoryDetailActivity.class, unknown);
		assertEquals("数据加载失败", AppHost.toast());
	}

	@Test
	public void anArticlesImagesAreFittedToTheScreen() {
		// news is the store's map keyed by article id. Entry 6 gets a body with three img tags to
		// cover each case.
		Map<Integer, Object> news = ReflectionHelpers.getField(server.store, "news");
		ReflectionHelpers.setField(news.get(6), "content",
				"<img style=\"width: 50%\" src=\"a.jpg\"><p>正文</p><img src=\"b.jpg\"><p>完</p><img src=\"c.jpg\"");
		WebView body = (WebView) openArticle("新生杯篮球赛开赛").findViewById(R.id.wvAdvisory);
		// A width style becomes max-width 100%, and an img without a style has that style
		// appended. The last tag, which never closes, is left unchanged.
		assertEquals("<img style=\"max-width: 100%\" src=\"a.jpg\"><p>正文</p><img src=\"b.jpg\" style=\"max-width: 100%\">"
				+ "<p>完</p><img src=\"c.jpg\"", shadowOf(body).getLastLoadDataWithBaseURL().data);
	}

	/** A reply other than 200 and a server that is down reach the request's caller as failures. */
	@Test
	public void aFailedRequestIsReportedAsFailed() {
		final List<Boolean> failed = new ArrayList<Boolean>();
		// The anonymous request records each hadError. The path has no service on the server, so a
		// non-200 reply must arrive as true.
		new HttpRequest() {
			@Override
			public void onResponse(String response, boolean hadError) {
				failed.add(hadError);
			}
		}.request("http://www.service.example/myschool/service/none", null, HttpRequest.HttpMethod.POST, true);
		AppHost.settle();
		// With the server stopped, the next request cannot connect and must also report true.
		server.stop();
		new NewsDetailRequest().loadNewsDetail("6", (code, msg, item, hadError) -> failed.add(hadError), app());
		AppHost.settle();
		assertEquals(List.of(true, true), failed);
	}

	@Test
	public void shareOpensThePopupWithTheArticle() {
		Activity detail = openArticle("新生杯篮球赛开赛");
		detail.findViewById(R.id.ivRight).performClick();
		AppHost.settle();

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		List<String> shown = new ArrayList<String>();
		AppHost.collect(popup.getContentView(), shown);
		assertEquals("新生杯篮球赛开赛", shown.get(0));
		// The share settings are read by reflection from the activity's shareController field, and
		// its media's url field is read the same way.
		Object share = ReflectionHelpers.getField(detail, "shareController");
		assertEquals("http://www.campus-share.example/myschool//fengxiang/news?fengxiangId=6&type=fendarix",
				ReflectionHelpers.getField(share, "targetUrl"));
		assertEquals("新生杯篮球赛于本周开赛，十六支队伍将角逐冠军。", ReflectionHelpers.getField(share, "shareContent"));
		assertEquals("http://www.campus.example/myschool/img/news6.jpg",
				ReflectionHelpers.getField(ReflectionHelpers.getField(share, "shareMedia"), "url"));
	}
}
