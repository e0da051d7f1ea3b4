/*
 * Gender popup handler that makes the tapped pair's right value the shown text and its left value
 * the tag, then closes the popup.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterGenderItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterGenderItemClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes genders, so the popup rows must follow that list's order.
        this.activity.genderInput.setText(this.activity.genders.get(position).right);
        this.activity.genderInput.setTag(this.activity.genders.get(position).left);
        this.activity.popupWindow.dismiss();
    }
}
