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
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3)
    {
        HuoDongDetailActivity.start(activity.mContext, activity.huodongs.get(position - 1).id, "false");
    }
}
