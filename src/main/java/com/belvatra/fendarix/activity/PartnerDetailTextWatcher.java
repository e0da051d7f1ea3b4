/*
 * Enables the comment send button only while the comment box holds text, checked on every change.
 */
package com.belvatra.fendarix.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PartnerDetailTextWatcher implements TextWatcher {
    final PartnerDetailActivity activity;

    PartnerDetailTextWatcher(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check reads the box itself, not the s argument. There is no trim, so a comment made
        // only of spaces counts as text.
        if (activity.commentInput.getText().toString().equals("")) {
            activity.sendButton.setEnabled(false);
        } else {
            activity.sendButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
