/*
 * Shows the user's messages in three pull-to-refresh lists, one per tab, paged by a ViewPager
 * under a row of radio-button tabs. initTabs builds each tab button with its list and adapter in
 * one order, so the tab index, the pageViews index and the pager page always match. A tab's items
 * can come from the local cache through loadCachedItems and are refreshed through
 * PushSyncNoteRequest, whose per-tab callback gets the reply. Pull-down reloads the current tab
 * from "0", and pull-up asks again from a value derived from the message ids that tab already
 * holds.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.CommentMessageAdapter;
import com.belvatra.fendarix.adapter.MessageAdapter;
import com.belvatra.fendarix.adapter.SystemMessageAdapter;
import com.belvatra.fendarix.adapter.PullListPagerAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.MessageItem;
import com.fendarix.request.PushSyncNoteRequest;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseTitleActivity implements
		OnRefreshListener2<ListView> {
	/**
	 * Filled by initTabs in tab order: 0 comments, 1 activity messages, 2 system messages.
	 */
	private List<PullToRefreshListView> pageViews = new ArrayList<PullToRefreshListView>();
	HorizontalScrollView tabScroll;
	ViewPager pager;
	private LayoutInflater inflater;
	CommentMessageAdapter commentAdapter;
	MessageAdapter activityAdapter;
	SystemMessageAdapter sysAdapter;
	List<RadioButton> tabButtons = new ArrayList<RadioButton>();
	/**
	 * Chooses which item list, tag and callback the pull handlers use; starts on the comment tab.
	 */
	int currentTab = 0;
	/**
	 * These lists back the adapters through setItems and supply the ids that onPullUpToRefresh
	 * scans.
	 */
	List<MessageItem> commentItems = new ArrayList<MessageItem>();
	List<MessageItem> sysItems = new ArrayList<MessageItem>();
	List<MessageItem> huodongItems = new ArrayList<MessageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg, true, true);
		tvTitle.setText("我的消息");
		ivRight.setVisibility(View.GONE);
		inflater = LayoutInflater.from(this);
		commentAdapter = new CommentMessageAdapter(mContext);
		activityAdapter = new MessageAdapter(mContext);
		sysAdapter = new SystemMessageAdapter(mContext);
		tabScroll = (HorizontalScrollView) findViewById(R.id.msgScrollView);
		pager = (ViewPager) findViewById(R.id.vpMsg);
		// initTabs has to run before initPager, because it fills pageViews, which initPager hands
		// to the pager adapter. tabClickListener is already set here because field initializers
		// run when the activity is constructed.
		initTabs();
		initPager();
		// Any login state other than "1" shows a notice and moves to page 2, the system message
		// list.
		if (!DatabaseManager.getInstance().getUser().getLoginState().equals("1")) {
			CommonUtils.showToast(mContext, "您未登录无活动更新信息");
			pager.setCurrentItem(2);
		}
		// Only the comment tab is prefilled from cache here. The refresh passes no list view and
		// "0" as last time.
		loadCachedItems(0);
		loadMessages(true, 0, "", null, "0");
		if(!getIntent().getExtras().get("msgID").equals("")){
			pager.setCurrentItem(2);
		}
	}

	@SuppressLint("NewApi")
	private void initTabs() {
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rgMsgKeys);
		RadioButton child = (RadioButton) inflater.inflate(
				R.layout.item_tagkey, null);
		child.setText("留言消息");
		child.setTag("comment");
		child.setChecked(true);
		child.setOnClickListener(tabClickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A third of the screen width per tab, so the three tabs fill one row; a 1080-pixel screen
		// gives 360 each. The same params object is reused for all three buttons.
		params.width = CommonUtils.getScreenWidth(mContext) / 3;
		child.setLayoutParams(params);
		tabGroup.addView(child);
		tabButtons.add(child);
		PullToRefreshListView firstList = (PullToRefreshListView) inflater
				.inflate(R.layout.listview_pulltorefresh, null);
		firstList.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		firstList.setMode(Mode.BOTH);
		firstList.setOnRefreshListener(this);
		firstList.setAdapter(commentAdapter);
		firstList.setOnItemClickListener(null);
		pageViews.add(firstList);

		child = (RadioButton) inflater.inflate(R.layout.item_tagkey, null);
		child.setText("活动消息");
		child.setTag("huodong");
		child.setOnClickListener(tabClickListener);
		child.setLayoutParams(params);
		tabGroup.addView(child);
		tabButtons.add(child);
		PullToRefreshListView secondList = (PullToRefreshListView) inflater
				.inflate(R.layout.listview_pulltorefresh, null);
		secondList.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		secondList.setMode(Mode.BOTH);
		secondList.setOnRefreshListener(this);
		secondList.setAdapter(activityAdapter);
		secondList.setOnItemClickListener(null);
		pageViews.add(secondList);

		child = (RadioButton) inflater.inflate(R.layout.item_tagkey, null);
		child.setText("系统消息");
		child.setTag("sys");
		child.setOnClickListener(tabClickListener);
		tabGroup.addView(child);
		child.setLayoutParams(params);
		tabButtons.add(child);
		PullToRefreshListView thirdList = (PullToRefreshListView) inflater
				.inflate(R.layout.listview_pulltorefresh, null);
		thirdList.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		thirdList.setMode(Mode.BOTH);
		thirdList.setOnRefreshListener(this);
		thirdList.setAdapter(sysAdapter);
		// Only the system message list reacts to taps.
		thirdList.setOnItemClickListener(new MsgItemClickListener(this));
		pageViews.add(thirdList);
		PullListPagerAdapter pagerAdapter = new PullListPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
	};

	/**
	 * The three tabs differ only in the tag sent and in which callback class handles the reply.
	 * Tab 0 sends "5", tab 1 sends "2" and tab 2 sends "4", the same keys loadCachedItems reads
	 * for those tabs. Any other tabIndex sends no request.
	 */
	final void loadMessages(final boolean refresh, int tabIndex, String tag,
			final PullToRefreshListView listView, String lastTime) {
		PushSyncNoteRequest notes = new PushSyncNoteRequest();
		String tagName = "";
		switch (tabIndex) {
		case 0:
			tagName = "5";
			notes.requestSyncNotes(refresh, DatabaseManager.getInstance()
					.getUser().getAccount(), DatabaseManager.getInstance()
					.getUser().getUserId(), lastTime, "20", tagName, "2", new MsgCommentListCallback(this,listView,refresh), mContext);
			break;
		case 1:
			tagName = "2";
			notes.requestSyncNotes(refresh, DatabaseManager.getInstance()
					.getUser().getAccount(), DatabaseManager.getInstance()
					.getUser().getUserId(), lastTime, "20", tagName, "2", new MsgHuodongListCallback(this,listView,refresh), mContext);
			break;
		case 2:
			tagName = "4";
			notes.requestSyncNotes(refresh, DatabaseManager.getInstance()
					.getUser().getAccount(), DatabaseManager.getInstance()
					.getUser().getUserId(), lastTime, "20", tagName, "2", new MsgSysListCallback(this,listView,refresh), mContext);
			break;
		}
	}

	/**
	 * Appends the parsed cache to the tab's list and hands it to that tab's adapter; an empty
	 * cache changes nothing. A second call for the same tab adds the cached entries again.
	 */
	void loadCachedItems(int type) {
		Boolean isEmpty = false;
		switch (type) {
		case 0:
			List<MessageItem> cacheList = CacheUtils.parseMessages(CacheUtils
					.readCache(mContext, "5"));
			isEmpty = cacheList == null;
			isEmpty |= cacheList.size() == 0;
			if (!isEmpty) {
				commentItems.addAll(cacheList);
				commentAdapter.setItems(commentItems);
			}
			break;
		case 1:
			//如果是活动
			List<MessageItem> cacheList1 = CacheUtils.parseMessages(CacheUtils
					.readCache(mContext, "2"));
			isEmpty = cacheList1 == null;
			isEmpty |= cacheList1.size() == 0;
			if (!isEmpty) {
				huodongItems.addAll(cacheList1);
				activityAdapter.setItems(huodongItems);
			}
			break;
		case 2:
			List<MessageItem> cacheList2 = CacheUtils.parseMessages(CacheUtils
					.readCache(mContext, "4"));
			isEmpty = cacheList2 == null;
			isEmpty |= cacheList2.size() == 0;
			if (!isEmpty) {
				sysItems.addAll(cacheList2);
				sysAdapter.setItems(sysItems);
			}
			break;
		}

	};

	private void initPager() {
		PullListPagerAdapter pagerAdapter = new PullListPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(pageChangeListener);
	}

	private OnClickListener tabClickListener = new MsgTabClickListener(this);
	private OnPageChangeListener pageChangeListener = new MsgPageChangeListener(this);

	public static void start(Context context, String msgID) {
		Intent intent = new Intent(context, MsgActivity.class);
		intent.putExtra("msgID", msgID);
		context.startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Passes the pulled view on to the current tab's callback.
		loadMessages(true, currentTab, tabButtons.get(currentTab).getTag().toString(),
				(PullToRefreshListView) refreshView, "0");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// the next page is requested relative to the id computed from the loaded items
		switch (currentTab) {
		case 0:
			String minId = "0";
			if (commentItems.size() != 0) {
				List<Integer> ids = new ArrayList<Integer>();
				for (MessageItem item : commentItems) {
					// Each message id must parse as an int, or parseInt throws
					// NumberFormatException. For example, ids "120", "98" and "105" become [120,
					// 98, 105], and whatever CommonUtils.getMinId returns for them is sent. An
					// empty list sends "0", as a pull-down does, but with refresh false.
					ids.add(Integer.parseInt(item.getMessageId()));
				}
				minId = String.valueOf(CommonUtils.getMinId(ids));
			}
			loadMessages(false, currentTab, tabButtons.get(currentTab).getTag()
					.toString(), (PullToRefreshListView) refreshView, minId);
			break;
		case 1:
			String minId1 = "0";
			if (huodongItems.size() != 0) {
				List<Integer> ids = new ArrayList<Integer>();
				for (MessageItem item : huodongItems) {
					ids.add(Integer.parseInt(item.getMessageId()));
				}
				minId1 = String.valueOf(CommonUtils.getMinId(ids));
			}
			loadMessages(false, currentTab, tabButtons.get(currentTab).getTag()
					.toString(), (PullToRefreshListView) refreshView, minId1);
			break;
		case 2:
			String minId2 = "0";
			if (sysItems.size() != 0) {
				List<Integer> ids = new ArrayList<Integer>();
				for (MessageItem item : sysItems) {
					ids.add(Integer.parseInt(item.getMessageId()));
				}
				minId2 = String.valueOf(CommonUtils.getMinId(ids));
			}
			loadMessages(false, currentTab, tabButtons.get(currentTab).getTag()
					.toString(), (PullToRefreshListView) refreshView, minId2);
			break;
		}
	}
}
