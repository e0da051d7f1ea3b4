/*
 * On a successful school detail result, sets the web view to a single-column layout, blanks it,
 * and schedules SchoolDetailHtmlLoader to load the description 500 ms later. Any other code shows
 * a failure toast.
 */
package com.belvatra.fendarix.activity;

import android.os.Handler;
import android.webkit.WebSettings;

import com.fendarix.request.SchoolDetailRequest;
import com.belvatra.fendarix.util.CommonUtils;

class SchoolDetailLoadCallback implements SchoolDetailRequest.SchoolDetailCallback {
    final SchoolDeatilActivity activity;

    SchoolDetailLoadCallback(SchoolDeatilActivity schoolDeatilActivity) {
        this.activity = schoolDeatilActivity;
    }

    @Override // com.fendarix.request.SchoolDetailRequest.SchoolDetailCallback
    public void onResult(String resultCode, String message, String desc, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        if (resultCode.equals("1")) {
            this.activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.activity.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // The description goes only to the delayed loader, so the page stays empty for half a
            // second after the dialog closes.
            new Handler().postDelayed(new SchoolDetailHtmlLoader(this, desc), 500L);
            return;
        }
        CommonUtils.showToast(this.activity.mContext, "数据获取失败");
    }
}
