/*
 * Page-change listener for the loading screen's pager whose three callbacks are empty, so page
 * changes there do no work; it only keeps the activity it was built with.
 */
package com.belvatra.fendarix.activity;

import android.support.v4.view.ViewPager;

class EmptyPageListener implements ViewPager.OnPageChangeListener {
    final LoadingActivity activity;

    EmptyPageListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
