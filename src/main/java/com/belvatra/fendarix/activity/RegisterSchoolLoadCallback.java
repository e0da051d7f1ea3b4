/*
 * Fills RegisterActivity's school list from the school request. On code "1" it appends the schools
 * and refreshes the adapter. If a school matches the "schoolid" extra of the launching intent, it
 * locks the school input to that school, clears the institute and major inputs, and loads that
 * school's institutes. Other codes show a failure toast.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.School;
import com.fendarix.request.SchoolListRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.Iterator;
import java.util.List;

class RegisterSchoolLoadCallback implements SchoolListRequest.SchoolListCallback {
    final RegisterActivity activity;

    RegisterSchoolLoadCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.fendarix.request.SchoolListRequest.SchoolListCallback
    public void onResult(String resultCode, String message, List<School> schools, boolean isNetworkFail) {
        CommonUtils.dismissProgressDialog();
        if (resultCode.equals("1")) {
            // addAll appends, so a second successful load adds the schools again.
            this.activity.schools.addAll(schools);
            this.activity.schoolAdapter.setSchools(this.activity.schools);
            Iterator<School> it = this.activity.schools.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                School next = it.next();
                // getExtras() is read for each school, so the activity must be started with
                // extras. Only the first match is applied before the loop breaks.
                if (next.id.equals(this.activity.getIntent().getExtras().getString("schoolid"))) {
                    this.activity.schoolInput.setEnabled(false);
                    this.activity.schoolInput.setText(next.name);
                    this.activity.schoolInput.setTag(next.id);
                    this.activity.instituteInput.setText("");
                    this.activity.instituteInput.setTag(null);
                    this.activity.majorInput.setTag(null);
                    this.activity.majorInput.setText("");
                    this.activity.setInstitutes(next.getInstitutes());
                    break;
                }
            }
        } else {
            CommonUtils.showToast(this.activity.mContext, "学校数据加载失败");
        }
    }
}
