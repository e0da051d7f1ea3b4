package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvatra.fendarix.model.MessageItem;

class MsgItemClickListener implements AdapterView.OnItemClickListener
{
    final MsgActivity activity;

    MsgItemClickListener(final MsgActivity msgactivity)
    {
        super();
        activity = msgactivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3)
    {
        String url=((MessageItem)(activity.sysItems.get(position-1))).getFragment();
        if(!url.equals(""))
        {
            Intent intent=new Intent(activity.mContext,WebViewActivity.class);
            intent.putExtra("pageurl", url);
            intent.putExtra("title", "系统消息");
            activity.startActivity(intent);
        }
    }
}
