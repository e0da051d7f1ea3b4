/*
 * List item handler on the registration school picker that picks the next screen from the tapped
 * school's realName flag.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 注册时选中学校，去实名验证（学校不要求实名时直接手机注册）
 */
class ChooseSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseSchoolForRegistActivity activity;

    ChooseSchoolItemClickListener(ChooseSchoolForRegistActivity chooseSchoolForRegistActivity) {
        this.activity = chooseSchoolForRegistActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity.mContext, RegisterNameRealValiActivity.class);
        // The literal comes first, so a null realName takes the verification path, and only
        // exactly "no" skips it.
        if ("no".equals(this.activity.schools.get(position).realName)) {
            // 学校不做实名验证：直接手机注册
            intent = new Intent(this.activity.mContext, RegisterPhoneActivity.class);
            intent.putExtra("isNameRealed", "0");
        }
        // The school id is added on both paths, after any switch of target screen.
        intent.putExtra("schoolid", this.activity.schools.get(position).id);
        this.activity.startActivity(intent);
    }
}
