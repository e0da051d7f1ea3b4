/*
 * Runnable posted by the detail callback that runs the description HTML through addImageMaxWidth
 * and loads it into the web view as UTF-8 text/html with no base URL.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.ActivityDetail;
import com.belvatra.fendarix.util.CommonUtils;

class DetailHtmlLoader implements Runnable {
    private final ActivityDetail detail;
    final DetailLoadCallback outer;

    DetailHtmlLoader(DetailLoadCallback callback, ActivityDetail record) {
        outer = callback;
        detail = record;
    }

    @Override
    public void run() {
        String content = CommonUtils.addImageMaxWidth(detail.getDetailInfo());
        outer.activity.webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
