/*
 * Opens a system message's URL in WebViewActivity when a row of the system tab is tapped; rows
 * with an empty URL do nothing.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MsgItemClickListener implements AdapterView.OnItemClickListener
{
    final MsgActivity activity;

    MsgItemClickListener(final MsgActivity msgactivity)
    {
        super();
        activity = msgactivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // position - 1 maps list row 1 to sysItems index 0, so row 0 is not treated as an item;
        // getUrl() must not return null here.
        String url=activity.sysItems.get(position-1).getUrl();
        if(!url.equals(""))
        {
            Intent intent=new Intent(activity.mContext,WebViewActivity.class);
            intent.putExtra("pageurl", url);
            intent.putExtra("title", "系统消息");
            activity.startActivity(intent);
        }
    }
}
