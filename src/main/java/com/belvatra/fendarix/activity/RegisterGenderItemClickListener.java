package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterGenderItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterGenderItemClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.genderInput.setText(this.activity.genders.get(i).right);
        this.activity.genderInput.setTag(this.activity.genders.get(i).left);
        this.activity.popupWindow.dismiss();
    }
}
