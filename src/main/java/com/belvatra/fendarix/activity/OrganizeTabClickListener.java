/*
 * Tab click handler for OrganizeActivity: a click on a RadioButton moves viewPager to that
 * button's index in tabButtons.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.RadioButton;

class OrganizeTabClickListener implements View.OnClickListener
{
    final OrganizeActivity activity;

    OrganizeTabClickListener(final OrganizeActivity organizeActivity)
    {
        super();
        activity = organizeActivity;
    }

    @Override
    public void onClick(final View v)
    {
        if (v instanceof RadioButton)
        {
            // Pager page numbers are read as positions in tabButtons, so both must keep the same
            // order.
            activity.viewPager.setCurrentItem(activity.tabButtons.indexOf(v));
        }
        else
        {
            v.getId();
        }
    }

    private void handleTabId(final int id)
    {
    }
}
