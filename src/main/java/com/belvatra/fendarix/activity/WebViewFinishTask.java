/*
 * Runnable that finishes WebViewActivity whenever it is run.
 */
package com.belvatra.fendarix.activity;

class WebViewFinishTask implements Runnable {
    final WebViewActivity activity;

    WebViewFinishTask(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.finish();
    }
}
