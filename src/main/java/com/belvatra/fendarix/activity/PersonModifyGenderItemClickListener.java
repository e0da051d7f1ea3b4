/*
 * Applies a choice from the gender popup: the field shows the pair's right value, keeps its left
 * value as tag, and the popup closes.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PersonModifyGenderItemClickListener implements AdapterView.OnItemClickListener {
    final PersonModifyActivity activity;

    PersonModifyGenderItemClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.genders, so the popup must list that list in the same
        // order.
        activity.etGender.setText(activity.genders.get(position).right);
        activity.etGender.setTag(activity.genders.get(position).left);
        activity.popupWindow.dismiss();
    }
}
