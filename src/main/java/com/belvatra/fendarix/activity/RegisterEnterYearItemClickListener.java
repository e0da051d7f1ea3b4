/*
 * Applies a choice from the enter-year popup on the register screen: the field shows the pair's
 * right value, keeps its left value as tag, and the popup closes.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.AdapterView;

class RegisterEnterYearItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterEnterYearItemClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes activity.enterYears, so the popup must list that list in the same
        // order.
        activity.enterYearInput.setText(activity.enterYears.get(position).right);
        activity.enterYearInput.setTag(activity.enterYears.get(position).left);
        activity.popupWindow.dismiss();
    }
}
