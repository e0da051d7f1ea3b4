package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belvatra.fendarix.model.StringPairC;

class RegisterSchoolItemClickListener2 implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterSchoolItemClickListener2(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.genderInput.setText(((StringPairC) this.activity.genders.get(i)).right);
        this.activity.genderInput.setTag(((StringPairC) this.activity.genders.get(i)).left);
        this.activity.popupWindow.dismiss();
    }
}
