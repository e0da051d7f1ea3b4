package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a choice from the major popup on the register screen: the field shows the description,
 * keeps the code as tag, and the popup closes.
 */
class RegisterMajorItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterMajorItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The code stored as tag is what RegisterSubmitCallback later saves as the user's major
        // id.
        activity.majorInput.setText(activity.majors.get(position)
                .getDescription());
        activity.majorInput
                .setTag(activity.majors.get(position).getCode());
        activity.popupWindow.dismiss();
    }
}
