/*
 * Opens HuoDongDetailActivity for the tapped entry of MyHuodongActivity's list, passing its id as
 * "huodongid" and waiting for a result under request code 1002.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyHuodongItemClickListener implements AdapterView.OnItemClickListener
{
    final MyHuodongActivity activity;

    MyHuodongItemClickListener(final MyHuodongActivity myhuodongactivity)
    {
        super();
        activity = myhuodongactivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        Intent intent = new Intent(activity, HuoDongDetailActivity.class);
        // position - 1 maps list row 1 to items index 0, so row 0 is not an item.
        intent.putExtra("huodongid", activity.items.get(position - 1).id);
        activity.startActivityForResult(intent, 1002);
    }
}
