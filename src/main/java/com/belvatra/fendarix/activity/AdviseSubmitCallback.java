/*
 * Handles a problem-report result by dismissing the progress dialog, toasting the returned message
 * and, only for result "1", closing the activity after a delay.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;

import com.fendarix.request.ProblemReporter;
import com.belvatra.fendarix.util.CommonUtils;

class AdviseSubmitCallback implements ProblemReporter.ReportCallback
{
    final MyAdviseActivity activity;

    AdviseSubmitCallback(final MyAdviseActivity myadviseactivity)
    {
        super();
        activity = myadviseactivity;
    }

    @Override
    public void onReportResult(final String result, final String msg,
            final boolean iserr)
    {
        CommonUtils.dismissProgressDialog();
        CommonUtils.showToast(activity.mContext, msg);
        if (result.equals("1"))
        {
            // new Handler() binds to the current thread's Looper, so this callback must arrive on
            // a Looper thread; finish() runs 1000 ms later.
            new Handler().postDelayed(new AdviseFinishRunnable(this), 1000L);
        }
    }
}
