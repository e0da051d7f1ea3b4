/*
 * Opens the detail screen for the tapped past activity of OrgHistoryHuodongActivity through
 * HuoDongDetailActivity.start, passing its id and the string "false".
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class OrgHistoryHuodongItemClickListener implements AdapterView.OnItemClickListener
{
    final OrgHistoryHuodongActivity activity;

    OrgHistoryHuodongItemClickListener(final OrgHistoryHuodongActivity orghistoryhuodongactivity)
    {
        super();
        activity = orghistoryhuodongactivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // position - 1 maps list row 1 to huodongs index 0.
        HuoDongDetailActivity.start(activity.mContext, activity.huodongs.get(position - 1).id, "false");
    }
}
