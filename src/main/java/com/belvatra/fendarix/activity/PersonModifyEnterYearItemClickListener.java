/*
 * Applies a choice from the enter-year popup: the field shows the pair's right value, keeps its
 * left value as tag, and the popup closes.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PersonModifyEnterYearItemClickListener implements AdapterView.OnItemClickListener {
    final PersonModifyActivity activity;

    PersonModifyEnterYearItemClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.years, so the popup's adapter must hold the same items in
        // the same order.
        activity.etEnterSchoolYear.setText(activity.years.get(position).right);
        activity.etEnterSchoolYear.setTag(activity.years.get(position).left);
        activity.popupWindow.dismiss();
    }
}
