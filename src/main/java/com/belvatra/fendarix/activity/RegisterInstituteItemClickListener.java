/*
 * Applies a choice from the institute popup on the register screen: the field shows the value and
 * keeps the key as tag, the popup closes, and majors for that key are loaded.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterInstituteItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterInstituteItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.instituteInput.setText(activity.institutes.get(position)
                .getValue());
        activity.instituteInput.setTag(activity.institutes.get(position)
                .getKey());
        activity.popupWindow.dismiss();
        // Clearing the major before loadMajors keeps a major of the previous institute from
        // staying selected.
        activity.majorInput.setTag(null);
        activity.majorInput.setText("");
        activity.loadMajors(activity.institutes.get(position).getKey());
    }
}
