/*
 * Click listener for the save button of the profile edit screen; it only forwards to saveProfile.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

class PersonModifySaveClickListener implements View.OnClickListener {
    final PersonModifyActivity activity;

    PersonModifySaveClickListener(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveProfile();
    }
}
