/*
 * School list callback that refreshes the change-school screen's list in place or shows a failure
 * toast.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;

import com.belvatra.fendarix.adapter.SchoolAdapter;
import com.belvatra.fendarix.model.School;
import com.fendarix.request.SchoolListRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.List;

/**
 * 学校列表加载结果：填入列表
 */
class ChangeSchoolResultListener implements SchoolListRequest.SchoolListCallback {
    final List<School> schools;
    final SchoolAdapter schoolAdapter;
    final Context context;

    ChangeSchoolResultListener(ChangeSchoolActivity changeSchoolActivity) {
        // The activity's list, adapter and context are captured at construction, so reassigning
        // those fields later is not seen here.
        this(changeSchoolActivity.schools, changeSchoolActivity.schoolAdapter, changeSchoolActivity.mContext);
    }

    ChangeSchoolResultListener(List<School> schools, SchoolAdapter schoolAdapter, Context context) {
        this.schools = schools;
        this.schoolAdapter = schoolAdapter;
        this.context = context;
    }

    @Override // com.fendarix.request.SchoolListRequest.SchoolListCallback
    public void onResult(String code, String msg, List<School> result, boolean isNetworkFail) {
        // The progress dialog is closed before branching, so it goes away on success and failure
        // alike.
        CommonUtils.dismissProgressDialog();
        if (code.equals("1")) {
            // Clearing and refilling the same list object keeps it shared with the activity and
            // avoids duplicate rows on reload.
            this.schools.clear();
            this.schools.addAll(result);
            this.schoolAdapter.setSchools(this.schools);
        } else {
            CommonUtils.showToast(this.context, "学校数据加载失败");
        }
    }
}
