/*
 * Stores the major list returned for the chosen institute in RegisterActivity and hands it to the
 * major adapter. It shows a toast when the result code is not "1".
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.StringPair;
import com.fendarix.request.MajorListLoader;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class RegisterMajorLoadCallback implements MajorListLoader.MajorListListener {
    final RegisterActivity activity;

    RegisterMajorLoadCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.fendarix.request.MajorListLoader.MajorListListener
    public void onResult(String resultCode, List<StringPair> majors, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        // The list and the adapter are updated before the code is checked, so on failure the
        // adapter still receives whatever list the request passed.
        this.activity.majors = majors;
        this.activity.majorAdapter.setIssueDicts(this.activity.majors);
        if (resultCode.equals("1")) {
            return;
        }
        CommonUtils.showToast(this.activity.mContext, "未获取到该学院所对应的专业列表");
    }
}
