/*
 * Loads the tool list into ToolActivity. An empty code shows a load-failure toast, code "1" stores
 * the tools and refreshes the adapter, and any other code shows a no-tools toast.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.ToolItem;
import com.fendarix.request.DaojuRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

class ToolListLoadCallback implements DaojuRequest.DaojuCallback {
    final ToolActivity activity;

    ToolListLoadCallback(ToolActivity toolActivity) {
        this.activity = toolActivity;
    }

    @Override // com.fendarix.request.DaojuRequest.DaojuCallback
    public void onResult(String resultCode, String message, List<ToolItem> tools, boolean isNetworkFail) {
        if (resultCode.equals("")) {
            CommonUtils.showToast(this.activity.mContext, "加载失败");
        } else if (resultCode.equals("1")) {
            // ToolItemClickListener reads toolList by position, so the list has to be set here for
            // taps to resolve to the right tool.
            this.activity.toolList = tools;
            this.activity.toolAdapter.setTools(this.activity.toolList);
        } else {
            CommonUtils.showToast(this.activity.mContext, "无工具信息");
        }
    }
}
