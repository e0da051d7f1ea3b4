/*
 * Lists the activities the user has joined in one pull-to-refresh list. Entries cached under key
 * "5" are shown first, then ActivityListRequest reloads them with the same "5" tag.
 * MyHuodongLoadCallback gets each reply together with whether it was a full reload. Pull-down and
 * a 1002/2002 activity result reload from page 0, while pull-up continues from the last item's id
 * with counts of valid and invalid items.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.ActivityAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.ActivityItem;
import com.fendarix.request.ActivityListRequest;
import com.belvatra.fendarix.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHuodongActivity extends BaseTitleActivity implements
		OnRefreshListener2<ListView> {
	PullToRefreshListView listView;
	ActivityAdapter adapter;
	List<ActivityItem> items = new ArrayList<ActivityItem>();
	/**
	 * pageSize is sent as the string "10".
	 */
	int page = 0, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhuodong, true, true);
		tvTitle.setText("我参加的活动");
		ivRight.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.lvMyHuodong);
		listView.setMode(Mode.BOTH);
		adapter = new ActivityAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyHuodongItemClickListener(this));
		listView.setOnRefreshListener(this);
		loadCached("5");
		loadList(true, "0", 0, 0, 0);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("TRACE", "interest-onActivityResult:" + requestCode + ","
				+ resultCode);
		switch (requestCode) {
		// Only request 1002 finishing with result 2002 reloads; every result is still passed on to
		// the superclass.
		case 1002:
			if (resultCode == 2002) {
				page = 0;
				loadList(true, "0", 0, 0, 0);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The page parameter shadows the field, so the caller decides which page is sent.
	 */
	private void loadList(boolean refreshAll, String refreshTime, int page, int validLen,int invalidLen) {
		ActivityListRequest request = new ActivityListRequest();
		request.requestActivityList(refreshAll,
				DatabaseManager.getInstance().getUser().getUserId(),
				DatabaseManager.getInstance().getUser().getRegion(),
				"", "5", refreshTime,String.valueOf(pageSize),page,validLen,invalidLen,
				new MyHuodongLoadCallback(this, refreshAll), mContext);
	}

	public void loadCached(String tag) {
		List<ActivityItem> cache = CacheUtils
				.parseActivities(CacheUtils
						.readCache(mContext, tag));
		Boolean isEmpty = cache == null;
		isEmpty |= cache.size() == 0;
		// Cached items are appended, not swapped in; an empty cache leaves both list and adapter
		// unchanged.
		if (!isEmpty) {
			items.addAll(cache);
			adapter.setActivityList(items);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 0;
		loadList(true, "0", 0, 0, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// items with status "-1" are counted as invalid
		int valid=0,invalid=0;
		for (ActivityItem item:items) {
			if(item.status.equals("-1")){
				invalid++;
			}else{
				valid++;
			}
		}
		// For example, statuses "1", "-1" and "0" give valid 2 and invalid 1. With no items
		// loaded, "0" is sent in place of an id.
		loadList(false, (items != null && items.size() > 0) ? items.get(items.size()-1).id
				: "0",page,valid,invalid);
	}
}
