/*
 * Serves the loading screen's guide pages straight from the activity's guideViews list. Each page
 * key is the ImageView itself, so isViewFromObject is an identity check. instantiateItem and
 * destroyItem add and remove the view at that index, and the page count follows the list's size.
 */
package com.belvatra.fendarix.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class GuidePagerAdapter extends PagerAdapter {
	final LoadingActivity activity;

	GuidePagerAdapter(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.guideViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		container.removeView(this.activity.guideViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = this.activity.guideViews.get(position);
		container.addView(imageView);
		return imageView;
	}
}
