/*
 * Backs a ViewPager with a fixed list of pull-to-refresh grids, using each grid view itself as the
 * page key. instantiateItem attaches the grid for the given position to the pager and returns it,
 * isViewFromObject matches by identity, and destroyItem detaches it again; no page state is saved
 * or restored.
 */
package com.belvatra.fendarix.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter
{
    List<PullToRefreshGridView> pages;

    public GridPagerAdapter(List<PullToRefreshGridView> pages)
    {
        this.pages = pages;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((PullToRefreshGridView) object);
    }

    @Override
    public void finishUpdate(View container)
    {
        
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
        
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == ((PullToRefreshGridView) object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader)
    {
        
    }

    @Override
    public Parcelable saveState()
    {
        // Returning null means the pager keeps no adapter state to restore later.
        return null;
    }

    @Override
    public void startUpdate(View container)
    {
        
    }
}
