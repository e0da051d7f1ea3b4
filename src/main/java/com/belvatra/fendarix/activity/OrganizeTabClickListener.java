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
    public void onClick(final View arg0)
    {
        if (arg0 instanceof RadioButton)
        {
            activity.viewPager.setCurrentItem(activity.tabButtons.indexOf(arg0));
        }
        else
        {
            arg0.getId();
        }
    }

    private void handleTabId(final int id)
    {
    }
}
