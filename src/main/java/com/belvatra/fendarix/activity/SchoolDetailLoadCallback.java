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
    public void onResult(String str, String str2, String str3, boolean z) {
        CommonUtils.dismissProgressDialog();
        if (str.equals("1")) {
            this.activity.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.activity.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            new Handler().postDelayed(new SchoolDetailHtmlLoader(this, str3), 500L);
            return;
        }
        CommonUtils.showToast(this.activity.mContext, "数据获取失败");
    }
}
