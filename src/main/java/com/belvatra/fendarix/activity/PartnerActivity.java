/*
 * Shows a partner-request listing split into category tabs, each tab being its own pull-to-refresh
 * list inside a ViewPager. Tabs are built from query types, first from the cache and then from a
 * server request, and building them rebuilds pageHolders, tabButtons and listViews together so
 * that one index addresses all three. Partner pages are requested ten at a time with an id cursor
 * and land in the PartnerTabPage for that index. When the activity resumes, it reads pending
 * changes from the SessionState singleton, patches the current tab's items, and clears each flag
 * so it is handled only once.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvatra.fendarix.adapter.PartnerAdapter;
import com.belvatra.fendarix.adapter.ViewListPagerAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.PartnerTabPage;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.model.SessionState;
import com.belvatra.fendarix.model.StringPairC;
import com.fendarix.request.PartnerListRequest;
import com.fendarix.request.QueryTypeRequest;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 求伴活动
 */
@SuppressLint("UseSparseArrays")
public class PartnerActivity extends BaseTitleActivity implements OnRefreshListener2<ListView> {
	HorizontalScrollView tabScroll;
	ViewPager viewPager;
	/**
	 * Keyed by tab position, with 0 for the "全部" tab. It stays null until buildTabs runs, so
	 * loadCachedPartners skips its work before tabs exist.
	 */
	protected Map<Integer, PartnerTabPage> pageHolders;
	/**
	 * Holds the list views in tab order. The pager adapter is built over this list, so its order
	 * must match tabButtons.
	 */
	List<PullToRefreshListView> listViews = new ArrayList<PullToRefreshListView>();
	List<RadioButton> tabButtons = new ArrayList<RadioButton>();
	boolean dragging = false;
	
	private LayoutInflater inflater;
	int lastScrollOffset = -1;
	/**
	 * Used as the key into pageHolders and as the index into tabButtons. That is why every list
	 * that is keyed or indexed by tab must use the same numbering.
	 */
	int currentIndex = 0;
	private View.OnClickListener tabClickListener = new PartnerTabClickListener(this); 

	private ViewPager.OnPageChangeListener pageChangeListener = new PartnerPageChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner);

		inflater = LayoutInflater.from(this);
		tabScroll = (HorizontalScrollView) findViewById(R.id.partnerScrollView);
		viewPager = (ViewPager) findViewById(R.id.vpPartner);

		loadTagsFromCache("partner");
		loadCachedPartners(0, "");
		requestTags();
		setupPager();
	}

	/**
	 * 创建弹出框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("DAI", "BACKPRESS");
		// Returning true consumes the back key, so the activity stays open unless the dialog's
		// positive listener acts.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("确定退出？")
					.setPositiveButton("确定", new PartnerExitDialogListener(this))
					.setNegativeButton("取消", null).create();
			alertDialog.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	@Override
	protected void onResume() {
		Log.e("DAI", "partner - onResume");
		super.onResume();
		// Each SessionState marker is reset to "" (or false) after use, so a change made on
		// another screen is applied once. Only the currently selected tab is updated.
		if (!SessionState.getInstance().deletedPartnerId.equals("")) {

			PartnerItem barItem = null;
			for (PartnerItem pi : pageHolders.get(currentIndex).page.items) {
				if (SessionState.getInstance().deletedPartnerId
						.equals(pi.id)) {
					barItem = pi;
					break;
				}
			}
			SessionState.getInstance().deletedPartnerId = "";
			pageHolders.get(currentIndex).page.items.remove(barItem);
			pageHolders.get(currentIndex).adapter.setData(pageHolders.get(currentIndex).page);

		}
		if (SessionState.getInstance().partnersNeedRefresh) {
			SessionState.getInstance().partnersNeedRefresh = false;
			// A forced reload of the current tab's key with cursor "0" fetches the first page
			// again.
			viewPager.setCurrentItem(0);
			requestPartners(true, currentIndex, tabButtons.get(currentIndex)
					.getTag().toString(), null, "0");
		}
		if (!SessionState.getInstance().commentAddedPartnerId.equals("")) {
			for (PartnerItem barItem : pageHolders.get(currentIndex).page.items) {
				if (SessionState.getInstance().commentAddedPartnerId
						.equals(barItem.id)) {
					barItem.msgCount = SessionState.getInstance().newCommentCount;
					if (SessionState.getInstance().newComments.size() > 0)
						barItem.setDetails(SessionState.getInstance().newComments);
					break;
				}
			}
			SessionState.getInstance().commentAddedPartnerId = "";
			pageHolders.get(currentIndex).adapter.setData(pageHolders.get(currentIndex).page);
		}
		if (!SessionState.getInstance().commentDeletedPartnerId.equals("")) {
			// Matches are gathered first and removed afterwards, because removing from
			// getDetails() while iterating it with for-each would throw
			// ConcurrentModificationException.
			List<CommentItem> listRecord = new ArrayList<CommentItem>();
			for (PartnerItem pi : pageHolders.get(currentIndex).page.items) {
				if (SessionState.getInstance().commentDeletedPartnerId.equals(pi.id)) {
					pi.msgCount = SessionState.getInstance().newCommentCount;
					for (CommentItem detail : pi.getDetails()) {
						if (SessionState.getInstance().deletedCommentIds.contains(detail
								.getId())) {

							listRecord.add(detail);
						}

					}
					for (CommentItem droom : listRecord) {
						pi.getDetails().remove(droom);
					}

					break;
				}
			}
			SessionState.getInstance().commentDeletedPartnerId = "";
			pageHolders.get(currentIndex).adapter.setData(pageHolders.get(currentIndex).page);
		}
	}

	/**
	 * Requests one page of ten partners for the tab at index, filtered by Key (an empty Key means
	 * no filter). lastNo is the paging cursor, with "0" meaning the first page. forceLoad is true
	 * for the initial load and for pull-down, and false for pull-up. The callback receives view
	 * and index so it can deliver the results to the right tab.
	 */
	final void requestPartners(boolean forceLoad, final int index, String Key,
			final PullToRefreshListView view, String lastNo) {
		new PartnerListRequest().requestPartnerList(forceLoad,
				CommonUtils.getSchoolId(mContext), "", "", DatabaseManager
						.getInstance().getUser().getUserId(), Key, "", lastNo, "10",
				mContext, new PartnerListLoadCallback(this, view, forceLoad,
						index));
		
	}

	/**
	 * 请求标签
	 */
	@SuppressLint("NewApi")
	private void requestTags() {
		new QueryTypeRequest().requestQueryType(true,
				CommonUtils.getSchoolId(mContext), "partner", mContext,
				new PartnerTagLoadCallback(this));
	}

	/**
	 * 调用缓存的求伴列表
	 */
	final void loadCachedPartners(int tabIndex, String Key) {
		// Key selects the cache entry. onCreate passes "" together with tab 0, which matches the
		// unfiltered "全部" tab.
		List<PartnerItem> listData = CacheUtils.parsePartnerList(CacheUtils.readCache(
				mContext, Key));
		if ((listData == null) || (listData.size() == 0) || pageHolders == null)
			return;
		String userId = DatabaseManager.getInstance().getUser().getUserId();
		// Marks the items posted by the signed-in user. When no one is signed in (an empty id),
		// this step is skipped.
		if (!userId.equals("")) {
			for (PartnerItem pi : listData) {
				if (userId.equals(pi.userId)) {
					pi.setMine(true);
				}
			}
		}
		pageHolders.get(tabIndex).page.items
				.addAll(listData);
		pageHolders.get(tabIndex).adapter.setData(
				pageHolders.get(tabIndex).page);
	}

	/**
	 * 获得本地存储的jason字串， 在此解析成tab页，同时setPages
	 * 
	 * @param Key
	 */
	public void loadTagsFromCache(String Key) {
		List<StringPairC> queries = CacheUtils.parseQueryTypes(CacheUtils.readCache(
				mContext, Key));
		if ((queries == null) || (queries.size() == 0))
			return;
		buildTabs(queries);
	}

	/**
	 * Rebuilding replaces every tab, page and list view. Any items already loaded are discarded,
	 * and tab 0 is then re-requested.
	 */
	void buildTabs(List<StringPairC> queries) {
		RadioGroup keys = (RadioGroup) findViewById(R.id.rgPartnerKeys);
		pageHolders = new HashMap<Integer, PartnerTabPage>();
		keys.removeAllViews();
		tabButtons.clear();
		listViews.clear();
		// Starting at -1 adds a leading "全部" tab with an empty tag, so positions shift by one. For
		// example, with 3 query types this gives 4 tabs, with keys 0..3 in pageHolders, where key
		// i+1 holds query i.
		for (int i = -1; i < queries.size(); i++) {
			RadioButton rb = (RadioButton) inflater.inflate(
					R.layout.item_tagkey, null);
			if (i == -1) {
				rb.setTag("");
				rb.setText("全部");
				rb.setChecked(true);
			} else {
				rb.setTag(queries.get(i).left);
				rb.setText(queries.get(i).right);
			}

			rb.setOnClickListener(tabClickListener);
			keys.addView(rb);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each tab is a quarter of the screen width, so four tabs fit on screen and any extra
			// tabs scroll horizontally.
			lp.width = CommonUtils.getScreenWidth(mContext) / 4;
			rb.setLayoutParams(lp);
			tabButtons.add(rb);

			PullToRefreshListView listView = (PullToRefreshListView) inflater
					.inflate(R.layout.listview_pulltorefresh, null);
			
			pageHolders.put(i + 1, new PartnerTabPage(mContext,
					new PartnerDeleteCallback(this), listView));
			listView.setMode(Mode.BOTH);
			listView.setOnRefreshListener(this);
			listView.setAdapter(pageHolders.get(i + 1).adapter);
			listViews.add(listView);
		}
		ViewListPagerAdapter lvlPagerAdapter = new ViewListPagerAdapter(
				listViews);
		viewPager.setAdapter(lvlPagerAdapter);
		lvlPagerAdapter.notifyDataSetChanged();
		requestPartners(true, 0, "", null, "0");
	}

	/**
	 * 初始化viewlist,加载pager
	 */
	private void setupPager() {
		// If no cached tags were found, listViews is still empty here. buildTabs later installs a
		// new adapter over the filled list, while the page change listener set here stays in
		// place.
		ViewListPagerAdapter lvlPagerAdapter = new ViewListPagerAdapter(
				listViews);
		viewPager.setAdapter(lvlPagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		Log.e("DAI", "kkkkkkkk");
	}

	@SuppressWarnings("unused")
	PartnerAdapter getPageAdapter(int tab) {
		return pageHolders.get(tab).adapter;
	}

	void refreshPageAdapter(int tab) {
		pageHolders.get(tab).adapter.notifyDataSetChanged();
	}
 
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		requestPartners(true, currentIndex, tabButtons.get(currentIndex)
				.getTag().toString(), (PullToRefreshListView) refreshView, "0");

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// On pull-up, the ids of the loaded items are parsed as integers and passed to
		// CommonUtils.getMinId, and the result is used as the cursor. Ids that fail to parse are
		// skipped. An empty page keeps the cursor at "0".
		String lastNo = "0";

		if ((pageHolders.get(currentIndex).page.items != null)
				&& (pageHolders.get(currentIndex).page.items.size() > 0)) {
			List<Integer> lv = new ArrayList<Integer>();
			for (PartnerItem pi : pageHolders.get(currentIndex).page.items) {
				try {
					lv.add(Integer.parseInt(pi.id));
				} catch (Exception ex) {
				}
			}
			lastNo = CommonUtils.getMinId(lv) + "";
			Log.e("DAI", "lastNo:" + lastNo);
		}
		requestPartners(false, currentIndex, tabButtons.get(currentIndex)
				.getTag().toString(), (PullToRefreshListView) refreshView,
				lastNo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getExtras() != null) {
			Log.e("DAI", "Result:" + data.getExtras().get("partnerID"));
		}
	}
}
