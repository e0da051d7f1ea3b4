/*
 * Tab click handler for MsgActivity: a click on a RadioButton moves the pager to that button's
 * index in tabButtons.
 */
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
    public void onClick(final View v)
    {
        if (v instanceof RadioButton)
        {
            // Pager page numbers are taken as positions in tabButtons, so both must keep the same
            // order.
            activity.pager.setCurrentItem(activity.tabButtons.indexOf(v));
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
