/*
 * Runnable that the advisory detail callback posts with a 500 ms delay; when run, it renders the
 * advisory's HTML content into the detail activity's web view after passing it through
 * CommonUtils.addImageMaxWidth.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.util.CommonUtils;

class AdvisoryDetailHtmlLoader implements Runnable {
    private final Advisory detail;
    final AdvisoryDetailLoadCallback outer;

    AdvisoryDetailHtmlLoader(AdvisoryDetailLoadCallback advisoryDetailLoadCallback, Advisory advisory) {
        this.outer = advisoryDetailLoadCallback;
        this.detail = advisory;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.activity.contentView.loadDataWithBaseURL(null, CommonUtils.addImageMaxWidth(this.detail.content), "text/html", "utf-8", null);
    }
}
