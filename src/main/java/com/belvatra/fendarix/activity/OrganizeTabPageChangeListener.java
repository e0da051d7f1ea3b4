/*
 * Drives OrganizeActivity's tab pager. Scroll-state changes set dragging, and onPageScrolled
 * compares each offset with lastScrollOffset to decide whether the shared side menu may be swiped.
 * On page selection it refreshes the page if it has an adapter, scrolls the tab strip, checks only
 * that tab and loads cached then fresh data for a page with no items.
 */
package com.belvatra.fendarix.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.belvatra.fendarix.model.SessionState;

class OrganizeTabPageChangeListener
        implements
        ViewPager.OnPageChangeListener
{
    final OrganizeActivity activity;

    OrganizeTabPageChangeListener(final OrganizeActivity organizeActivity)
    {
        super();
        activity = organizeActivity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels)
    {
        // While dragging, any change in pixel offset disables the side-menu swipe; an unchanged
        // offset, such as 0 then 0, enables it only when page 0 is current.
        if (activity.dragging)
        {
            if (activity.lastScrollOffset > positionOffsetPixels)
            {
                SessionState.sideMenuSwitch.setSwipeEnabled(false);
            }
            else
            {
                if (activity.lastScrollOffset < positionOffsetPixels)
                {
                    SessionState.sideMenuSwitch.setSwipeEnabled(false);
                }
                else
                {
                    if (activity.lastScrollOffset == positionOffsetPixels)
                    {
                        if (activity.viewPager.getCurrentItem() == 0)
                        {
                            SessionState.sideMenuSwitch.setSwipeEnabled(true);
                        }
                        else
                        {
                            SessionState.sideMenuSwitch.setSwipeEnabled(false);
                        }
                    }
                }
            }
        }
        // Saved after every call, dragging or not, so the next comparison uses the latest offset.
        activity.lastScrollOffset = positionOffsetPixels;
    }

    @Override
    public void onPageScrollStateChanged(final int state)
    {
        // Only SCROLL_STATE_DRAGGING counts as dragging; settling and idle both clear the flag.
        if (state == ViewPager.SCROLL_STATE_DRAGGING)
        {
            activity.dragging = true;
        }
        else
        {
            activity.dragging = false;
        }
    }

    @Override
    public void onPageSelected(final int position)
    {
        if (activity.getPageAdapter(position) != null)
        {
            activity.refreshPage(position);
        }
        scrollTabTo(position);
        updateTabState(position);
        afterPageSelected(position);
    }

    private void scrollTabTo(final int position)
    {
        int offset = 0;
        // The offset is the summed width of the tabs before position; widths 100 and 80 give 180
        // for position 2.
        for (int i = 0; i < position; i++)
        {
            final RadioButton radio = (RadioButton) activity.tabButtons
                    .get(i);
            offset += radio.getWidth();
        }
        activity.tabScroll.smoothScrollTo(offset, 0);
    }

    private void updateTabState(final int position)
    {
        // currentIndex is updated before the load below, so it already names the selected page.
        activity.currentIndex = position;
        for (int i = 0; i < activity.tabButtons.size(); i++)
        {
            if (i == position)
            {
                activity.tabButtons.get(i).setChecked(true);
            }
            else
            {
                activity.tabButtons.get(i).setChecked(false);
            }
        }
        // Only a page with no items is loaded; the tab button's tag string is the key for both the
        // cached load and the fresh request, sent with true, null and "0".
        if (activity.pageMap.get(position).page.items
                .size() == 0)
        {
            activity.loadCachedPage(position, ((RadioButton) activity.tabButtons
                    .get(position)).getTag().toString());
            activity.loadPage(true, position,
                    ((RadioButton) activity.tabButtons
                            .get(position)).getTag().toString(), null, "0");
        }
    }

    private void afterPageSelected(final int position)
    {
    }
}
