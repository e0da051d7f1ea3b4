/*
 * Shows associations in a ViewPager, with one pull-to-refresh grid per category tab. Tabs are
 * built from a cached tag list at startup and again from QueryTypeRequest through
 * OrganizeTagLoadCallback. buildTabs always makes an "all" tab first, one tab per tag and a "my
 * follows" tab last. Tab buttons, grids and pageMap entries share the same index order, 0 to
 * tags+1. Grid pages are fetched by loadPage with results going to OrganizeGridLoadCallback, and
 * the back key asks for confirmation before finishing.
 */
package com.belvatra.fendarix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.GridPagerAdapter;
import com.belvatra.fendarix.adapter.AssociationAdapter;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.model.AssociationTabPage;
import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;
import com.fendarix.request.AssociationListRequest;
import com.fendarix.request.QueryTypeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class OrganizeActivity extends BaseTitleActivity {

	HorizontalScrollView tabScroll;
	ViewPager viewPager;

	Context context = null;
	/**
	 * Pages of the ViewPager, kept in the same order as tabButtons and the keys of pageMap.
	 */
	List<PullToRefreshGridView> gridViews = new ArrayList<PullToRefreshGridView>();
	List<RadioButton> tabButtons = new ArrayList<RadioButton>();

	private LayoutInflater inflater;
	/**
	 * Null until buildTabs runs, so loadCachedPage does nothing and getPageAdapter cannot be used
	 * before tabs exist.
	 */
	protected Map<Integer, AssociationTabPage> pageMap;

	boolean dragging = false;
	int lastScrollOffset = -1;
	private String lastSchoolId = "";
	int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organize);
		context = this;
		inflater = LayoutInflater.from(this);

		tabScroll = (HorizontalScrollView) findViewById(R.id.organizeScrollView);
		viewPager = (ViewPager) findViewById(R.id.vpOrganize);

		// Tabs are built from cache first so that pageMap exists when the cached first page is
		// loaded just below.
		loadTagsFromCache("association");
		loadCachedPage(0, "");

		loadCategories();

		// Runs after any cached tabs are built, so it installs a fresh adapter over the current
		// gridViews and attaches the page change listener.
		initPager();

	}

	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("DAI", "BACKPRESS");
		// The back key is consumed by returning true, so the activity only closes when the
		// dialog's positive button calls finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("确定退出？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setNegativeButton("取消", null).create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if (!lastSchoolId.equals(CommonUtils.getSchoolId(mContext))) {
			lastSchoolId = CommonUtils.getSchoolId(mContext);
		}
		super.onResume();
	}

	final void loadPage(final boolean fromStart, final int index, String tag,
			PullToRefreshGridView pullRefreshGrid, final String startId) {
		String userId = "";
		String schoolId = CommonUtils.getSchoolId(mContext);
		// The "myCare" tab needs a signed-in user: an empty user id shows the login prompt and
		// sends no request. Otherwise it uses the user's own school id and an empty tag.
		if (tag.equals("myCare")) {
			userId = DatabaseManager.getInstance().getUser().getUserId();
			if (userId.equals("")) {
				new LoginPromptDialog(mContext).show();
				return;
			}
			schoolId = DatabaseManager.getInstance().getUser().getSchoolId();
			tag = "";
		}

		// Asks for up to "200" associations after startId; fromStart and index go to the callback
		// with the grid.
		new AssociationListRequest().requestAssociationList(fromStart,
				schoolId, userId, tag, "", startId, "200",
				mContext, new OrganizeGridLoadCallback(this,
						pullRefreshGrid, index, fromStart));
	}

	private void loadCategories() {
		new QueryTypeRequest().requestQueryType(true,
				CommonUtils.getSchoolId(mContext), "association",
				mContext, new OrganizeTagLoadCallback(this));
	}

	final void loadCachedPage(int index, String tag) {
		List<AssociationItem> associations = CacheUtils.parseAssociationList(CacheUtils.readCache(mContext, tag));
		// Needs both cached items and an existing pageMap; the cached items are appended to that
		// tab's page items before the adapter is given the page.
		if (!(associations == null || associations.size() == 0) && pageMap != null) {
			gridViews.get(index).setAdapter(
					pageMap.get(index).adapter);
			pageMap.get(index).page.items.addAll(associations);
			pageMap.get(index).adapter
					.setItems(pageMap.get(index).page);
		}
	}

	private void loadTagsFromCache(String key) {
		List<StringPairC> tags = CacheUtils.parseTagList(CacheUtils.readCache(mContext, key));
		if (!(tags == null || tags.size() == 0))
			buildTabs(tags);
	}

	void buildTabs(List<StringPairC> tags) {
		// Requests the "all" list from the start with a null grid, before the old pages are
		// cleared and rebuilt.
		loadPage(true, 0, "", null, "0");
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rgOrganizeKeys);
		pageMap = new HashMap<Integer, AssociationTabPage>();
		tabGroup.removeAllViews();
		tabButtons.clear();
		gridViews.clear();
		// Runs from -1 to tags.size(), so n tags give n+2 tabs, e.g. 3 tags give keys 0 to 4, with
		// key 0 for "全部" (tag "") and key 4 for "myCare".
		for (int i = -1; i <= tags.size(); i++) {
			RadioButton tagButton = (RadioButton) inflater.inflate(
					R.layout.item_tagkey, null);
			if (i == -1) {
				tagButton.setTag("");
				tagButton.setText("全部");
				tagButton.setChecked(true);
			} else if (i == tags.size()) {
				tagButton.setTag("myCare");
				tagButton.setText("我的关注");
			} else {
				tagButton.setTag(tags.get(i).left);
				tagButton.setText(tags.get(i).right);
			}
			tagButton.setOnClickListener(tabClickListener);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each tab is a quarter of the screen width, e.g. 270 px on a 1080 px screen, so four
			// tabs fill the visible strip and the rest scroll.
			int k = CommonUtils.getScreenWidth(mContext) / 4;
			lp.width = k;
			tagButton.setLayoutParams(lp);
			tabGroup.addView(tagButton);
			PullToRefreshGridView pageView = (PullToRefreshGridView) inflater
					.inflate(R.layout.gridview_organize, null);
			tabButtons.add(tagButton);
			// Keys are shifted by one so the "all" tab at i = -1 gets key 0, matching its position
			// in gridViews.
			pageMap.put(i + 1, new AssociationTabPage(mContext, pageView));
			pageView.setOnItemClickListener(new OrganizeItemClickListener(this));
			pageView.setOnRefreshListener(new OrganizeRefreshListener(this));
			gridViews.add(pageView);
		}
		GridPagerAdapter adapter = new GridPagerAdapter(gridViews);
		// Replaces the adapter set by initPager when tabs are rebuilt later; the page change
		// listener stays attached to the ViewPager.
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化ViewPager
	 */
	private void initPager() {
		GridPagerAdapter adapter = new GridPagerAdapter(gridViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		Log.e("DAI", "kkkkkkkk");
	}

	/**
	 * Field initializers run at construction, before onCreate, so these listeners hold the
	 * activity from the start.
	 */
	private View.OnClickListener tabClickListener = new OrganizeTabClickListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new OrganizeTabPageChangeListener(this);

	/**
	 * The index is a pageMap key, i.e. a tab position; this needs buildTabs to have created that
	 * entry.
	 */
	AssociationAdapter getPageAdapter(int index) {
		return pageMap.get(index).adapter;
	}

	final void refreshPage(int index) {
		getPageAdapter(index).notifyDataSetChanged();
	}
}
