/*
 * Applies a choice from the issue type popup: the popup is closed and the chosen pair fills the
 * type field.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PartnerIssueTypeClickListener implements AdapterView.OnItemClickListener {
    final PartnerIssueActivity activity;

    PartnerIssueTypeClickListener(PartnerIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.issueTypePopup.dismiss();
        activity.issueTypeEdit.setText(activity.issueTypes.get(position).right);
        // Text shows the pair's right value while the left value is kept as the view tag, and the
        // position indexes activity.issueTypes, so the popup must list that list in the same
        // order.
        activity.issueTypeEdit.setTag(activity.issueTypes.get(position).left);
    }
}
