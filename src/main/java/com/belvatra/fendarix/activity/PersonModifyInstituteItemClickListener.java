/*
 * Applies a choice from the institute popup on the profile edit screen, then starts loading the
 * majors for that institute.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PersonModifyInstituteItemClickListener implements AdapterView.OnItemClickListener {
    final PersonModifyActivity activity;

    PersonModifyInstituteItemClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.etInstitute.setText(activity.institutes.get(position).getValue());
        activity.etInstitute.setTag(activity.institutes.get(position).getKey());
        activity.popupWindow.dismiss();
        // The major's text and tag are cleared before loadMajors, so a major of the previous
        // institute cannot stay selected with the new one.
        activity.etMajor.setTag(null);
        activity.etMajor.setText("");
        activity.loadMajors(activity.institutes.get(position).getKey());
    }
}
