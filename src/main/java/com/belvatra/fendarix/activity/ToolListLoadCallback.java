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
    public void onResult(String str, String str2, List<ToolItem> list, boolean z) {
        if (str.equals("")) {
            CommonUtils.showToast(this.activity.mContext, "加载失败");
        } else if (str.equals("1")) {
            this.activity.toolList = list;
            this.activity.toolAdapter.setTools(this.activity.toolList);
        } else {
            CommonUtils.showToast(this.activity.mContext, "无工具信息");
        }
    }
}
