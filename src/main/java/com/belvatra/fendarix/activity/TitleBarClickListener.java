/*
 * Routes title bar clicks to BaseTitleActivity. The ivRight view calls onRight, and any other view
 * this listener is attached to, such as ivBack, calls onBack.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

import com.belvatra.fendarix.R;

class TitleBarClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;

    TitleBarClickListener(BaseTitleActivity baseTitleActivity) {
        this.activity = baseTitleActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivRight:
                this.activity.onRight();
                return;
            default:
                this.activity.onBack();
                return;
        }
    }
}
