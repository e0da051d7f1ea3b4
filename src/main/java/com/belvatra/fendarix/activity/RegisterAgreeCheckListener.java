package com.belvatra.fendarix.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvatra.fendarix.R;

class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterAgreeCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((TextView) activity.findViewById(R.id.tvOK)).setEnabled(true);
            ((TextView) activity.findViewById(R.id.tvOK)).setSelected(false);
        } else {
            ((TextView) activity.findViewById(R.id.tvOK)).setEnabled(false);
            ((TextView) activity.findViewById(R.id.tvOK)).setSelected(true);
        }
    }
}
