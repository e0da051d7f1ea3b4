/*
 * Dialog button handler that finishes ToolActivity and then ends the whole process with
 * System.exit(0), whichever button it is attached to.
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

class ToolExitDialogListener implements DialogInterface.OnClickListener {
    final ToolActivity activity;

    ToolExitDialogListener(ToolActivity toolActivity) {
        this.activity = toolActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
        System.exit(0);
    }
}
