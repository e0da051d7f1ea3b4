/*
 * Applies a choice from the major popup: the field shows the description, keeps the code as tag,
 * and the popup closes.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PersonModifyMajorItemClickListener implements AdapterView.OnItemClickListener {
    final PersonModifyActivity activity;

    PersonModifyMajorItemClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.majors, the list PersonModifyMajorLoadCallback last
        // stored.
        activity.etMajor.setText(activity.majors.get(position).getDescription());
        activity.etMajor.setTag(activity.majors.get(position).getCode());
        activity.popupWindow.dismiss();
    }
}
