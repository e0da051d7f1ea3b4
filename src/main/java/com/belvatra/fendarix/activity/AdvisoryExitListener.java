/*
 * Dialog button handler that finishes the advisory activity and then ends the process with
 * System.exit(0).
 */
package com.belvatra.fendarix.activity;

import android.content.DialogInterface;

class AdvisoryExitListener
        implements
        DialogInterface.OnClickListener
{
    final AdvisoryActivity activity;

    AdvisoryExitListener(final AdvisoryActivity advisoryactivity)
    {
        super();
        activity = advisoryactivity;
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
