/*
 * Click listener that opens the person screen's header picker by forwarding to showHeaderPicker.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

class PersonHeaderClickListener implements View.OnClickListener {
    final PersonActivity activity;

    PersonHeaderClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHeaderPicker();
    }
}
