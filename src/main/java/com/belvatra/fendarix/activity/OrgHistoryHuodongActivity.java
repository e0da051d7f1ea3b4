/*
 * Shows one organization's activities in a pull-to-refresh list, using the organization id from
 * the "organizeid" extra. A pull-down reloads from the beginning. A pull-up asks for the next page
 * after the last item held, and also sends how many held items have state "-1" and how many don't.
 * Each request hands its result to OrgHistoryHuodongLoadCallback, while loadCached appends cached
 * items to the shared huodongs list and gives that list to the adapter.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.ActivityAdapter;
import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.ActivityListRequest;

import java.util.ArrayList;
import java.util.List;

public class OrgHistoryHuodongActivity extends BaseTitleActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	
	/**
	 * Backing list for the adapter; loadCached appends to it, and onPullUpToRefresh reads its last
	 * id and counts states from it.
	 */
	List<ActivityItem> huodongs = new ArrayList<ActivityItem>();
	
	ActivityAdapter adapter;
	/**
	 * Passed unchanged as the start argument of pull-up requests; nothing in this class changes
	 * it.
	 */
	int start = 0;
	/**
	 * Sent to the request as a string, so a page asks for "10" items.
	 */
	int pageSize = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhuodong, true, true);
		tvTitle.setText("历史活动");
		ivRight.setVisibility(View.GONE);

		listView = (PullToRefreshListView) findViewById(R.id.lvMyHuodong);
		// BOTH enables both gestures, which arrive at onPullDownToRefresh and onPullUpToRefresh
		// through OnRefreshListener2.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		adapter = new ActivityAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OrgHistoryHuodongItemClickListener(this));
		
		listView.setOnRefreshListener(this);
		
		// The first load is the same as a pull-down: last id "0" and all offsets zero.
		loadHuodong(true, "0", 0, 0, 0);
		
	}
	
	private void loadHuodong(boolean isPullDown, String lastId, int start,
			int num, int negativeNum) {
		// Needs the launching intent to carry an extras bundle with "organizeid"; pageSize is
		// turned into its decimal string before sending.
		new ActivityListRequest().requestActivityList(isPullDown, DatabaseManager.getInstance()
				.getUser().getUserId(), CommonUtils.getSchoolId(mContext),
				getIntent().getExtras().getString("organizeid"),
				"6", lastId, new StringBuilder().append(pageSize).toString(),
				start, num, negativeNum, new OrgHistoryHuodongLoadCallback(
						this, isPullDown), mContext);
	}
	
	public void loadCached(String body) {
		// The body string is the cache key; a null or empty parse result leaves both the list and
		// the adapter as they were.
		List<ActivityItem> hs = CacheUtils.parseActivityList(CacheUtils.readCache(mContext, body));
		if (!(hs == null || hs.size() == 0)) {
			huodongs.addAll(hs);
			adapter.setActivityList(huodongs);
		}
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		loadHuodong(true, "0", 0, 0, 0);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Splits the held items by state, e.g. three items with states "1", "-1", "0" give num 2
		// and negativeNum 1.
		int num = 0;
		int negativeNum = 0;
		for (ActivityItem ac : huodongs) {
			if (ac.state.equals("-1")) {
				negativeNum++;
			} else {
				num++;
			}
		}
		// The last held item's id marks where the next page starts, and an empty list falls back
		// to "0" as on pull-down.
		loadHuodong(false,
				huodongs == null || huodongs.size() <= 0 ? "0" : huodongs.get(
						huodongs.size() - 1).id, start, num, negativeNum);
	}

}
