/*
 * Shows a pull-to-refresh grid of the people who liked one partner post. The post id comes from
 * the launching intent's "partnerid" extra, so that extra must be present. loadLikedList queries
 * with that id and the current user id; it runs once in onCreate, and the refresh listener gets
 * this activity.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;

import com.fendarix.request.PartnerLikeLoader;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.PersonGridAdapter;
import com.belvatra.fendarix.database.DatabaseManager;

public class PartnerLikedListActivity extends BaseTitleActivity {

	
	String partnerId="";
	PullToRefreshGridView gridView;
	PersonGridAdapter likedAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.gridview_organize, true, false);

		partnerId=this.getIntent().getExtras().getString("partnerid");

		tvTitle.setText("赞过的人");
		
		gridView = (PullToRefreshGridView) this
				.findViewById(R.id.pull_refresh_grid);
		likedAdapter = new PersonGridAdapter(mContext, gridView);
		gridView.setAdapter(likedAdapter);

		loadLikedList();
		
		gridView.setOnRefreshListener(new PartnerLikedListRefreshListener(this));
	}
	
	final void loadLikedList(){
		PartnerLikeLoader loader=new PartnerLikeLoader();
		loader.query(partnerId, DatabaseManager.getInstance().getUser().getUserId(), new PartnerLikedListLoadCallback(this), mContext);
	}

}
