package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.RadioButton;

class MsgTabClickListener implements View.OnClickListener
{
    final MsgActivity activity;
    
    MsgTabClickListener(final MsgActivity msgactivity)
    {
        super();
        activity = msgactivity;
    }

    @Override
    public void onClick(final View arg0)
    {
        if (arg0 instanceof RadioButton)
        {
            activity.pager.setCurrentItem(activity.tabButtons.indexOf(arg0));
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
