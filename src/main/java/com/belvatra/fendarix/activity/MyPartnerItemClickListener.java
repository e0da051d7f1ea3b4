/*
 * Opens PartnerDetailActivity for the tapped row of MyPartnerActivity's list, passing the partner
 * id as "partnerid"; no result is awaited.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyPartnerItemClickListener implements AdapterView.OnItemClickListener
{
    final MyPartnerActivity activity;

    MyPartnerItemClickListener(final MyPartnerActivity myPartnerActivity)
    {
        super();
        this.activity = myPartnerActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        Intent intent = new Intent(activity, PartnerDetailActivity.class);
        // position - 1 maps list row 1 to items index 0, so row 0 is not an item.
        intent.putExtra("partnerid", activity.items.get(position - 1).id);
        activity.startActivity(intent);
    }
}
