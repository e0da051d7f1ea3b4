/*
 * Shows the partner posts the user published in a pull-to-refresh list, first from cache and then
 * from PartnerListRequest. Pull-down reloads, and pull-up continues after the last item's id.
 * onResume applies changes other screens leave in the SessionState singleton: a deleted post, a
 * new comment count with new comments, or deleted comments. Each id is cleared once applied, so a
 * change takes effect only one time.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.adapter.PartnerAdapter;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.model.SessionState;
import com.fendarix.request.PartnerListRequest;
import com.belvatra.fendarix.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPartnerActivity extends BaseTitleActivity implements
		OnRefreshListener2<ListView> {

	PullToRefreshListView listView;
	PartnerAdapter adapter;
	List<PartnerItem> items = new ArrayList<PartnerItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypartner, true, true);
		tvTitle.setText("我发布的结伴");
		ivRight.setVisibility(View.GONE);
		listView = (PullToRefreshListView) findViewById(R.id.lvMyPartner);
		listView.setMode(Mode.BOTH);
		// The adapter gets a delete callback and the list view as well as this activity.
		adapter = new PartnerAdapter(this, new MyPartnerDeleteCallback(this),
				listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyPartnerItemClickListener(this));
		listView.setOnRefreshListener(this);
		loadCached();
		loadList(true, "0");
	};

	private void loadList(boolean refreshAll, String refreshTime) {
		PartnerListRequest request = new PartnerListRequest();
		// The user id goes into two separate arguments, and the refresh time passes through
		// unchanged.
		request.requestPartnerList(refreshAll, DatabaseManager
				.getInstance().getUser().getRegion(), "",
				DatabaseManager.getInstance().getUser()
						.getUserId(), DatabaseManager.getInstance().getUser()
						.getUserId(), "", "", refreshTime, "10", mContext,
				new MyPartnerLoadCallback(this, refreshAll));
	}

	private void loadCached() {
		List<PartnerItem> cache = CacheUtils
				.parsePartners(CacheUtils.readCache(mContext,
						""));
		Boolean isEmpty = cache == null;
		isEmpty |= cache.size() == 0;
		if (!isEmpty) {
			String uid = DatabaseManager.getInstance().getUser()
					.getUserId();
			// Cached entries whose userId equals the current user id are flagged as own; with an
			// empty user id none are flagged.
			if (!uid.equals("")) {
				// mark the entries published by the current user
				for (PartnerItem item : cache) {
					if (uid.equals(item.userId)) {
						item.setOwn(true);
					}
				}
			}
			items.addAll(cache);
			adapter.setItems(items);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadList(true, "0");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sends the last item's id as the refresh time, or "0" when nothing is loaded yet.
		loadList(
				false,
				(items != null && items.size() > 0) ? items.get(items.size() - 1).id
						: "0");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!SessionState.getInstance().deletedPartnerId
				.equals("")) {
			// If no item matches, removeItem stays null and ArrayList.remove(null) leaves the list
			// as it is.
			PartnerItem removeItem = null;
			for (PartnerItem item : items) {
				if (SessionState.getInstance().deletedPartnerId
						.equals(item.id)) {
					removeItem = item;
					break;
				}
			}
			// Cleared so the same deletion is not applied on the next resume.
			SessionState.getInstance().deletedPartnerId = "";
			items.remove(removeItem);
			adapter.setItems(items);
		}
		if (!SessionState.getInstance().commentAddedPartnerId
				.equals("")) {
			for (PartnerItem item : items) {
				if (SessionState.getInstance().commentAddedPartnerId
						.equals(item.id)) {
					// The comment count is always replaced, while the details are replaced only
					// when the new comment list has entries.
					item.msgCount = SessionState
							.getInstance().newCommentCount;
					if (SessionState
							.getInstance().newComments.size() > 0)
						item.setDetails(SessionState
								.getInstance().newComments);
					break;
				}
			}
			SessionState.getInstance().commentAddedPartnerId = "";
			adapter.setItems(items);
		}
		if (!SessionState.getInstance().commentDeletedPartnerId.equals(""))
		{
			// Matching comments are collected first and removed after the loop, because removing
			// from a list during its for-each loop throws ConcurrentModificationException.
			List<CommentItem> removePositions=new ArrayList<CommentItem>();
			for (PartnerItem item : items) {
				if(SessionState.getInstance().commentDeletedPartnerId.equals(item.id)){
					item.msgCount = SessionState
							.getInstance().newCommentCount;
					for(CommentItem record:item.getDetails()){
						if(SessionState.getInstance().deletedCommentIds.contains(record.getId())){
							removePositions.add(record);
							
						}
					}
					for(CommentItem record:removePositions){
						item.getDetails().remove(record);
					}
					break;
				}
			}
			// Cleared whether or not a matching post was found.
			SessionState.getInstance().commentDeletedPartnerId = "";
			adapter.setItems(items);
		}

	}

}
