/*
 * Pages a fixed list of pull-to-refresh list views in a ViewPager. Each list view is its own page
 * key: it is added when the page is created and removed when it is destroyed, which is why
 * isViewFromObject compares by identity. No pager state is saved or restored.
 */
package com.belvatra.fendarix.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter{

	List<PullToRefreshListView> listViews;
	public ViewListPagerAdapter(List<PullToRefreshListView> listViews) {
		this.listViews = listViews;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((PullToRefreshListView) object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listViews.get(position), 0);
		return listViews.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Null tells the pager there is no adapter state to keep.
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	
}
