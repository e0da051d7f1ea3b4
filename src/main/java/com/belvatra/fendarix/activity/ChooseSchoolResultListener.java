/*
 * Applies the school-list load result to the registration screen by handing its school list,
 * adapter and context to the parent listener, which does all the work.
 */
package com.belvatra.fendarix.activity;

/**
 * 注册选学校页的学校列表加载结果，同 ChangeSchoolResultListener
 */
class ChooseSchoolResultListener extends ChangeSchoolResultListener {

    ChooseSchoolResultListener(ChooseSchoolForRegistActivity chooseSchoolForRegistActivity) {
        super(chooseSchoolForRegistActivity.schools, chooseSchoolForRegistActivity.schoolAdapter, chooseSchoolForRegistActivity.mContext);
    }
}
