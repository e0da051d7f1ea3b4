/*
 * Dialog button handler that finishes the main activity and then stops the whole process with
 * System.exit(0).
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
