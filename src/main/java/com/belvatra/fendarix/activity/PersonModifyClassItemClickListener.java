package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class PersonModifyClassItemClickListener implements AdapterView.OnItemClickListener {
    final PersonModifyActivity activity;

    PersonModifyClassItemClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.instituteEdit.setText(activity.institutes.get(position).getValue());
        activity.instituteEdit.setTag(activity.institutes.get(position).getKey());
        activity.popupWindow.dismiss();
        activity.majorEdit.setTag(null);
        activity.majorEdit.setText("");
        activity.loadMajors(activity.institutes.get(position).getKey());
    }
}
