/*
 * Dialog button handler that finishes the organize activity and then ends the process with
 * System.exit(0).
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

class OrganizeExitListener
        implements
        DialogInterface.OnClickListener
{
    final OrganizeActivity activity;

    OrganizeExitListener(final OrganizeActivity organizeActivity)
    {
        super();
        activity = organizeActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        // 用户点击确定，关闭本页面。
        activity.finish();
        // The process ends at once, so later lifecycle callbacks of the finished activity may not
        // run.
        System.exit(0);
    }
}
