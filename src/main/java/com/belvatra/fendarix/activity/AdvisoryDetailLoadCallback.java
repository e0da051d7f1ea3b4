/*
 * Fills the advisory detail screen from the detail request. On code "1" it stores the advisory,
 * sets the title, the formatted release time and the association text, blanks the web view, and
 * schedules AdvisoryDetailHtmlLoader to load the HTML 500 ms later. Any other code only shows a
 * failure toast.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;

import com.belvatra.fendarix.model.Advisory;
import com.fendarix.request.NewsDetailRequest;
import com.belvatra.fendarix.util.CommonUtils;

class AdvisoryDetailLoadCallback implements NewsDetailRequest.NewsDetailListener {
    final AdvisoryDetailActivity activity;

    AdvisoryDetailLoadCallback(AdvisoryDetailActivity advisoryDetailActivity) {
        this.activity = advisoryDetailActivity;
    }

    @Override // com.fendarix.request.NewsDetailRequest.NewsDetailListener
    public void onResult(String code, String msg, Advisory advisory, boolean hadError) {
        // The progress dialog is closed on both the success path and the failure path.
        CommonUtils.dismissProgressDialog();
        if (code.equals("1")) {
            this.activity.advisory = advisory;
            this.activity.titleView.setText(advisory.title);
            Log.e("DAI", "data.releaseTime:" + advisory.releaseTime);
            this.activity.timeView.setText(CommonUtils.formatDate(advisory.releaseTime));
            this.activity.associationView.setText(advisory.association + "发");
            this.activity.contentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Loads an empty page for now; the real content comes from AdvisoryDetailHtmlLoader
            // after the delay.
            this.activity.contentView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            new Handler().postDelayed(new AdvisoryDetailHtmlLoader(this, advisory), 500L);
            return;
        }
        CommonUtils.showToast(this.activity.mContext, "数据加载失败");
    }
}
