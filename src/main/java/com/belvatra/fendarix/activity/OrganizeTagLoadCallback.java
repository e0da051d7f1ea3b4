/*
 * Handles the tag-list response for OrganizeActivity: code "1" builds the tab strip from the
 * returned pairs, an empty code gives a load-failure toast and any other code a no-data toast.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.QueryTypeRequest;
import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

// 获取标签列表的回调。
class OrganizeTagLoadCallback implements QueryTypeRequest.QueryTypeCallback
{
    final OrganizeActivity activity;

    OrganizeTagLoadCallback(final OrganizeActivity organizeActivity)
    {
        super();
        activity = organizeActivity;
    }

    @Override
    public void onResult(final String code, final List<StringPairC> retTypes,
            final boolean needLogin)
    {
        if (code.equals("1"))
        {
            // Tabs are built only from a "1" response; the other codes leave the tabs untouched.
            activity.buildTabs(retTypes);
        }
        else
        {
            if (code.equals(""))
            {
                CommonUtils.showToast(activity.mContext, "标签数据加载失败");
            }
            else
            {
                CommonUtils.showToast(activity.mContext, "未获取到标签数据");
            }
        }
    }
}
