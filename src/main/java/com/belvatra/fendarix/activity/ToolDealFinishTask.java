/*
 * Runnable that finishes ToolDealActivity whenever it is run.
 */
package com.belvatra.fendarix.activity;

class ToolDealFinishTask implements Runnable {
    final ToolDealActivity activity;

    ToolDealFinishTask(ToolDealActivity toolDealActivity) {
        this.activity = toolDealActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.finish();
    }
}
