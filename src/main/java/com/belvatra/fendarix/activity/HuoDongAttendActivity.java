/*
 * Shows, in a grid, the people attending the event given by the "huodongid" extra. loadAttendees
 * requests up to 100 people from offset "0". On a -1 result it reads the list back from that
 * event's attendee cache file, hands it to AttendLoadListener and refreshes the grid. Pulling down
 * repeats the load; pulling up does nothing.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.PersonGridAdapter;
import com.belvatra.fendarix.model.PersonItem;
import com.fendarix.request.ActivityAttendLoader;
import com.belvatra.fendarix.request.LoadListener;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.ArrayList;

// 查看活动参加的人
public class HuoDongAttendActivity extends BaseTitleActivity {

	PersonGridAdapter adapter;
	PullToRefreshGridView gridView;
	String huodongId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_organize, true, false);

		// getExtras() must be non-null, so this screen must be started with the "huodongid" extra.
		huodongId = getIntent().getExtras().getString("huodongid");
		tvTitle.setText("参加的人");
		gridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		adapter = new PersonGridAdapter(mContext, gridView);
		gridView.setAdapter(adapter);

		loadAttendees();

		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				loadAttendees();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			}
		});
	}

	/**
	 * 加载参加的人
	 */
	final void loadAttendees() {
		new ActivityAttendLoader().load(huodongId, "0", "100", new LoadListener() {
			@Override
			public void onSuccess(int tag) {
				// Only tag -1 is acted on, and the list is read from the per-event cache file
				// rather than from the callback. Other tags leave the grid as it is.
				if (tag == -1) {
					new AttendLoadListener(HuoDongAttendActivity.this).onAttendListLoaded("", new ArrayList<PersonItem>(ActivityAttendLoader.toFollowingBeans(CacheUtils
							.readFile(CommonUtils.getHuoDongAttendFileName(mContext, huodongId)))), false);
					adapter.notifyDataSetChanged();
				}
			}
		}, mContext);
	}
}
