/*
 * Keeps the comment send button in step with the comment box's focus and contents.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

class PartnerDetailFocusListener implements View.OnFocusChangeListener {

    final PartnerDetailActivity activity;

    PartnerDetailFocusListener(PartnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While the box is focused, the button is visible and is enabled only when there is text,
        // the same rule PartnerDetailTextWatcher applies.
        if (hasFocus) {
            activity.sendButton.setVisibility(View.VISIBLE);
            if (activity.commentInput.getText().toString().equals("")) {
                activity.sendButton.setEnabled(false);
            } else {
                activity.sendButton.setEnabled(true);
            }
        } else {
            // When focus is lost, a draft keeps the button visible and enabled so it can still be
            // sent. An empty box hides the button entirely.
            if (!activity.commentInput.getText().toString().equals("")) {
                activity.sendButton.setVisibility(View.VISIBLE);
                activity.sendButton.setEnabled(true);
            } else {
                activity.sendButton.setVisibility(View.GONE);
            }
        }
    }
}
