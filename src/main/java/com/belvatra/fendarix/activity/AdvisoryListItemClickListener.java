/*
 * Opens AdvisoryDetailActivity for a tapped list row, passing the id of the matching item from the
 * currently shown page as the "advisoryid" extra.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AdvisoryListItemClickListener implements AdapterView.OnItemClickListener {
    final AdvisoryActivity activity;

    AdvisoryListItemClickListener(AdvisoryActivity advisoryActivity) {
        this.activity = advisoryActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // For example, tapping position 3 selects items.get(2) from the pageMap entry under
        // currentIndex, so the id sent matches the tapped row.
        Intent intent = new Intent(this.activity.mContext, AdvisoryDetailActivity.class);
        // the list has a header row, so item positions start at 1
        intent.putExtra("advisoryid", this.activity.pageMap.get(this.activity.currentIndex).page.items.get(position - 1).id);
        this.activity.startActivity(intent);
    }
}
