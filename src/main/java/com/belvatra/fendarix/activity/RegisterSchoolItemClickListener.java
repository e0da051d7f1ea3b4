/*
 * Applies a choice from the school popup on the register screen and loads that school's institutes
 * into the screen.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterSchoolItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.schoolInput.setText(activity.schools.get(position).name);
        activity.schoolInput.setTag(activity.schools.get(position).id);
        activity.popupWindow.dismiss();
        // Institute and major both belong to the previous school, so their text and tags are
        // cleared before the new institutes are set.
        activity.instituteInput.setText("");
        activity.instituteInput.setTag(null);
        activity.majorInput.setTag(null);
        activity.majorInput.setText("");
        activity.setInstitutes(activity.schools.get(position).getInstitutes());
    }
}
