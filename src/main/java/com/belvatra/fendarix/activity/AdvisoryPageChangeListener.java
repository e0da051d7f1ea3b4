/*
 * Keeps the advisory tab strip and the side-menu swipe in step with the pager. While the user
 * drags, onPageScrolled compares each pixel offset with the last one stored on the activity and
 * turns the shared side-menu swipe off while the page moves. onPageScrollStateChanged sets the
 * dragging flag that this check depends on. onPageSelected refreshes the page's adapter, scrolls
 * and checks the tabs, loads the list when the page is empty, then forwards the event to the
 * activity's own listener.
 */
package com.belvatra.fendarix.activity;

import android.support.v4.view.ViewPager;

import com.belvatra.fendarix.model.SessionState;

class AdvisoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final AdvisoryActivity activity;

    AdvisoryPageChangeListener(AdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (activity.dragging) {
            if (activity.lastScrollOffset > positionOffsetPixels) {
                SessionState.sideMenuSwitch.setSwipeEnabled(false);
            } else if (activity.lastScrollOffset < positionOffsetPixels) {
                SessionState.sideMenuSwitch.setSwipeEnabled(false);
            } else if (activity.lastScrollOffset == positionOffsetPixels) {
                if (activity.pager.getCurrentItem() == 0) {
                    SessionState.sideMenuSwitch.setSwipeEnabled(true);
                } else {
                    SessionState.sideMenuSwitch.setSwipeEnabled(false);
                }
            }
        }
        activity.lastScrollOffset = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.getAdapter(position) != null) {
            activity.notifyAdapterChanged(position);
        }
        scrollTabTo(position);
        updateTabs(position);
        onPageIdle(position);
        if (activity.listener != null)
            activity.listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.dragging = true;
        } else {
            activity.dragging = false;
        }
    }

    private void onPageIdle(int position) {
    }

    private void scrollTabTo(int position) {
        // i sums the widths of the tabs before position; e.g. widths 80 and 100 with position 2
        // scroll to x = 180, and position 0 scrolls to 0.
        int i = 0;
        for (int j = 0; ; ++j) {
            if (j >= position) {
                activity.tagScrollView.smoothScrollTo(i, 0);
                return;
            }
            i += activity.tabButtons.get(j).getWidth();
        }
    }

    private void updateTabs(int position) {
        activity.currentIndex = position;
        int k;
        for (int i = 0; i < activity.tabButtons.size(); ++i) {
            if (i == position)
                k = 1;
            else
                k = 0;
            activity.tabButtons.get(i).setChecked(k != 0);
        }
        // An empty adapter means the page was never filled, so cached items are shown first and
        // then a fresh load is requested with the tab's tag.
        if (activity.pageMap.get(Integer.valueOf(position)).adapter.getCount() == 0) {
            String tag = activity.tabButtons.get(position).getTag().toString();
            activity.appendCachedItems(position, tag);
            activity.loadAdvisoryList(true, position, tag, null, "0");
        }
    }
}
