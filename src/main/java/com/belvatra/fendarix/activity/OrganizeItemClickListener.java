/*
 * Opens OrganizeDetailActivity for the tapped grid cell, passing that item's id under the
 * associationid extra.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrganizeItemClickListener implements AdapterView.OnItemClickListener {

    final OrganizeActivity activity;

    OrganizeItemClickListener(OrganizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.context, OrganizeDetailActivity.class);
        // The clicked position indexes the items of the currently selected tab's page, so the grid
        // must show exactly that list in the same order.
        intent.putExtra("associationid", activity.pageMap.get(Integer.valueOf(activity.currentIndex)).page.items.get(position).id);
        activity.startActivity(intent);
    }
}
