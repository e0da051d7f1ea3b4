/*
 * Keeps MsgActivity's three message tabs in step with its ViewPager. On page selection it
 * refreshes that page's adapter, scrolls the tab strip to the tab, checks only the matching radio
 * button and records currentTab. A page whose item list is still empty gets its cached items and
 * then a fresh first load.
 */
package com.belvatra.fendarix.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class MsgPageChangeListener
        implements
        ViewPager.OnPageChangeListener
{
    final MsgActivity activity;

    MsgPageChangeListener(final MsgActivity msgactivity)
    {
        super();
        activity = msgactivity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(final int state)
    {
    }

    @Override
    public void onPageSelected(final int position)
    {
        switch (position)
        {
        case 0:
            activity.commentAdapter.notifyDataSetChanged();
            break;
        case 1:
            activity.activityAdapter.notifyDataSetChanged();
            break;
        case 2:
            activity.sysAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
        scrollTabTo(position);
        updateTabState(position);
        afterPageSelected(position);
    }

    private void scrollTabTo(final int position)
    {
        int offset = 0;
        // The scroll offset is the summed width of every tab left of the selected one; tabs 120
        // and 150 px wide give 270 for page 2.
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
        activity.currentTab = position;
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
        // A non-empty list returns early, so a load runs only when a tab's list is empty, such as
        // on its first visit; positions outside 0 to 2 always load.
        switch (activity.currentTab)
        {
        case 0:
            if (activity.commentItems.size() != 0)
                return;
            break;
        case 1:
            if (activity.huodongItems.size() != 0)
                return;
            break;
        case 2:
            if (activity.sysItems.size() != 0)
                return;
            break;
        }
        activity.loadCachedItems(position);
        // The cached items are loaded before the network request, which is sent with refresh true,
        // an empty string, null and "0".
        activity.loadMessages(true, position, "", null, "0");

    }

    private void afterPageSelected(final int position)
    {
    }
}
