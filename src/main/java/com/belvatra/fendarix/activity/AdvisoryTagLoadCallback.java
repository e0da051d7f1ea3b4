/*
 * Receives the tag list from a type query and passes it to the advisory screen's buildTabs when
 * the result code is "1"; any other code only shows a failure toast.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.QueryTypeRequest.QueryTypeCallback;

import java.util.List;

class AdvisoryTagLoadCallback implements QueryTypeCallback {
    final AdvisoryActivity activity;

    AdvisoryTagLoadCallback(AdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, List<StringPairC> ppList, boolean endFlag) {
        // Only the exact string "1" counts as success, and the list is passed on as received.
        if (resultCode.equals("1")) {
            activity.buildTabs(ppList);
        } else {
            CommonUtils.showToast(activity.mContext, "标签数据加载失败");
        }
    }
}
