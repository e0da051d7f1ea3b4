/*
 * Saves the tapped school from the activity's schools list as the current school, using the same
 * preference file and keys as the confirm listener. It then returns to MainActivity and finishes.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.belvatra.fendarix.util.CommonUtils;

class ChangeSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeSchoolActivity activity;

    ChangeSchoolItemClickListener(ChangeSchoolActivity changeSchoolActivity) {
        this.activity = changeSchoolActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes schools directly, so the list must have no header row. Picking the
        // school that is already stored skips the write and the toast.
        if (!this.activity.schools.get(position).id.equals(CommonUtils.getSchoolId(this.activity.mContext))) {
            SharedPreferences.Editor edit = this.activity.mContext.getSharedPreferences(ChangeSchoolActivity.CURRENT_SCHOOL_KEY, 0).edit();
            edit.putString("schoolname", this.activity.schools.get(position).name);
            edit.putString("schoolid", this.activity.schools.get(position).id);
            edit.commit();
            CommonUtils.showToast(this.activity, "切换成功");
        }
        Intent intent = new Intent(this.activity.mContext, MainActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
