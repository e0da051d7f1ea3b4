/*
 * Applies a choice from the school popup on the profile edit screen and loads that school's
 * institutes into the screen.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PersonModifySchoolItemClickListener implements AdapterView.OnItemClickListener {
    final PersonModifyActivity activity;

    PersonModifySchoolItemClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.etSchoolName.setText(activity.schools.get(position).name);
        activity.etSchoolName.setTag(activity.schools.get(position).id);
        activity.popupWindow.dismiss();
        // The institute's text and tag are cleared before the new institutes are set, so an
        // institute of the old school cannot remain chosen.
        activity.etInstitute.setText("");
        activity.etInstitute.setTag(null);
        activity.setInstitutes(activity.schools.get(position).getInstitutes());
    }
}
