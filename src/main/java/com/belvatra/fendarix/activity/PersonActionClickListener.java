package com.belvatra.fendarix.activity;

import android.view.View;

class PersonActionClickListener implements View.OnClickListener {
    final PersonActivity activity;

    PersonActionClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHeaderPicker();
    }
}
