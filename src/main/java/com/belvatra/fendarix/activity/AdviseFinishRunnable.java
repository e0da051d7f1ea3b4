/*
 * Runnable that, when run, finishes the advice activity reached through the submit callback it was
 * built with.
 */
package com.belvatra.fendarix.activity;

class AdviseFinishRunnable implements Runnable
{
    final AdviseSubmitCallback owner;

    AdviseFinishRunnable(final AdviseSubmitCallback advisesubmitcallback)
    {
        super();
        owner = advisesubmitcallback;
    }

    @Override
    public void run()
    {
        owner.activity.finish();
    }
}
