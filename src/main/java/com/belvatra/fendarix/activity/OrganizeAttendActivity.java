/*
 * Shows an organization's fans in a pull-to-refresh grid, using the id from the "orgId" extra.
 * Fans are fetched through ActivityFansLoader and handed to OrganizeAttendLoadCallback, and the
 * refresh listener is attached only after the first load starts.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.PersonGridAdapter;
import com.fendarix.request.ActivityFansLoader;

public class OrganizeAttendActivity extends BaseTitleActivity {
	
	PullToRefreshGridView gridView;
	PersonGridAdapter adapter;
	String orgId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_organize, true, false);
		// Needs the "orgId" extra; OrganizeDetailActivity sends its association id under this key.
		orgId = getIntent().getExtras().getString("orgId");
		tvTitle.setText("粉丝");
		gridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		adapter = new PersonGridAdapter(mContext, gridView);
		gridView.setAdapter(adapter);
		loadFans();
		
		gridView.setOnRefreshListener(new OrganizeAttendRefreshListener(this));
	}

	/**
	 * Queries by orgId with two empty string arguments; the result goes to the callback, not to
	 * this method.
	 */
	final void loadFans(){
		new ActivityFansLoader().query(orgId, "", "", 
				new OrganizeAttendLoadCallback(this)
				, mContext);
	}
	
}
