/*
 * Click handler that only finishes HuoDongDetailActivity; it holds no state beyond the activity
 * reference.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final HuoDongDetailActivity activity;

    CloseClickListener(HuoDongDetailActivity huoDongDetailActivity) {
        activity = huoDongDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
