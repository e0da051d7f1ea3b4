/*
 * Loads the school list for the profile edit screen and preselects the school stored for the user,
 * filling the institute list from it. The progress dialog is closed first; any code other than "1"
 * only shows a failure toast.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.model.School;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;
import com.fendarix.request.SchoolListRequest.SchoolListCallback;

import java.util.List;

class PersonModifySchoolLoadCallback implements SchoolListCallback {
    final PersonModifyActivity activity;

    PersonModifySchoolLoadCallback(PersonModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultCode, String resultDesc, List<School> schools, boolean endFlag) {
        CommonUtils.dismissProgressDialog();
        if (resultCode.equals("1")) {
            // Schools are appended rather than replaced, so each successful call adds to the list
            // the school popup indexes.
            activity.schools.addAll(schools);
            activity.schoolAdapter.setSchools(activity.schools);
            // Preselect the school stored for the current user
            for (final School school : schools) {
                // Each school's id is compared with the stored user's school id; the first match
                // fills the field, its tag and the institutes, and break ends the search. With no
                // match the field stays as it was.
                if (school.id
                        .equals(DatabaseManager.getInstance().getUser()
                                .getSchoolId())) {
                    activity.etSchoolName.setText(school.name);
                    activity.etSchoolName.setTag(school.id);
                    activity.institutes = school.getInstitutes();
                    activity.instituteAdapter.setIssueItems(activity.institutes);
                    break;
                }
            }
        } else {
            CommonUtils.showToast(activity.mContext, "学校数据加载失败");
        }
    }
}
