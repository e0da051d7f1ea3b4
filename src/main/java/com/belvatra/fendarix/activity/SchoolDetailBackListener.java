/*
 * Click handler that closes SchoolDeatilActivity by finishing it; it is meant for the screen's
 * back control.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

class SchoolDetailBackListener implements View.OnClickListener {
    final SchoolDeatilActivity activity;

    SchoolDetailBackListener(SchoolDeatilActivity schoolDeatilActivity) {
        this.activity = schoolDeatilActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
