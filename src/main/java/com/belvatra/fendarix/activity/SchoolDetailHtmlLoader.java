/*
 * Delayed task that renders the school description HTML into SchoolDeatilActivity's web view. The
 * HTML is passed through CommonUtils.addImageMaxWidth and loaded as UTF-8 with no base URL.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.util.CommonUtils;

class SchoolDetailHtmlLoader implements Runnable {
    private final String html;
    final SchoolDetailLoadCallback outer;

    SchoolDetailHtmlLoader(SchoolDetailLoadCallback schoolDetailLoadCallback, String html) {
        this.outer = schoolDetailLoadCallback;
        this.html = html;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.activity.webView.loadDataWithBaseURL(null, CommonUtils.addImageMaxWidth(this.html), "text/html", "utf-8", null);
    }
}
