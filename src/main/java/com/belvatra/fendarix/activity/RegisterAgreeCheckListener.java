/*
 * Ties the register confirm view tvOK to the agreement checkbox, so confirming is possible only
 * while the box is ticked.
 */
package com.belvatra.fendarix.activity;

import android.widget.CompoundButton;

import com.belvatra.fendarix.R;

class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterAgreeCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked enables tvOK and clears its selected state; unchecked disables it and sets it
        // selected, the two flags always moving in opposite directions.
        if (isChecked) {
            activity.findViewById(R.id.tvOK).setEnabled(true);
            activity.findViewById(R.id.tvOK).setSelected(false);
        } else {
            activity.findViewById(R.id.tvOK).setEnabled(false);
            activity.findViewById(R.id.tvOK).setSelected(true);
        }
    }
}
