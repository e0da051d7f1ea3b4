/*
 * Keeps PartnerActivity's tab row, current index and side-menu swipe in step with its ViewPager.
 * Selecting a page refreshes that page's adapter when one exists, scrolls the tab row to the tab's
 * left edge, checks that tab alone, and loads data for the tab when its page is empty. Scroll
 * callbacks compare successive pixel offsets stored on the activity to decide whether the side
 * menu may be swiped. They act only while the dragging flag is set from the scroll state.
 */
package com.belvatra.fendarix.activity;

import android.support.v4.view.ViewPager;

import com.belvatra.fendarix.model.SessionState;

class PartnerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PartnerActivity activity;

    PartnerPageChangeListener(PartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.getPageAdapter(position) != null)
            activity.refreshPageAdapter(position);
        scrollTabIntoView(position);
        selectTab(position);
        onPageSettled(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Swiping is only allowed back to the first page while the pager rests on it
        if (activity.dragging)
            if (activity.lastScrollOffset > positionOffsetPixels) {
               SessionState.sideMenuSwitch.setSwipeEnabled(false);
            } else if (activity.lastScrollOffset < positionOffsetPixels) {
                SessionState.sideMenuSwitch.setSwipeEnabled(false);
            } else if (activity.lastScrollOffset == positionOffsetPixels) {
                if (activity.viewPager.getCurrentItem() == 0)
                   SessionState.sideMenuSwitch.setSwipeEnabled(true);
                else
                    SessionState.sideMenuSwitch.setSwipeEnabled(false);
            }

        // Stored after the comparison, so the next callback compares against this frame's offset.
        // It is updated even when no drag is in progress.
        activity.lastScrollOffset = positionOffsetPixels;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the dragging state sets the flag; settling and idle both clear it, so
        // onPageScrolled ignores offsets from those scrolls.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
            activity.dragging = true;
        else
            activity.dragging = false;
    }

    private void scrollTabIntoView(int index) {
        // Sums the widths of the tabs before index: for tabs 80, 100 and 90 pixels wide, index 2
        // scrolls to 180.
        int left = 0;
        for (int i = 0; i < index; i++)
            left += activity.tabButtons.get(i).getWidth();

        activity.tabScroll.smoothScrollTo(left, 0);
    }

    private void selectTab(int index) {
        // Other listeners read currentIndex to find the visible tab's page, so it is set before
        // any loading starts.
        activity.currentIndex = index;
        for (int i = 0; i < activity.tabButtons.size(); i++)
            if (i == index)
                activity.tabButtons.get(i).setChecked(true);
            else
                activity.tabButtons.get(i).setChecked(false);

        // A page that already has items is left alone. An empty one first gets cached partners for
        // the tab's tag, then a fresh request from id "0" with true and a null list view.
        if (activity.pageHolders.get(index).page.items.size() != 0) {
        } else {
            activity.loadCachedPartners(index, activity.tabButtons.get(index).getTag().toString());
            activity.requestPartners(true, index, activity.tabButtons.get(index).getTag().toString(), null, "0");
        }
    }

    private void onPageSettled(int index) {
    }
}
