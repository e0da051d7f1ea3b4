/*
 * Click handler for AdvisoryActivity's tab buttons: a click on a RadioButton moves the activity's
 * pager to that button's position in the activity's tabButtons list, so the order of tabButtons
 * has to match the order of the pager's pages.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.RadioButton;

class AdvisoryTabClickListener implements View.OnClickListener {

    final AdvisoryActivity activity;

    AdvisoryTabClickListener(AdvisoryActivity advisoryActivity) {
        activity = advisoryActivity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v instanceof RadioButton) {
            // indexOf gives -1 for a button that is not in tabButtons, so every tab RadioButton
            // that uses this listener must be in that list.
            activity.pager.setCurrentItem(activity.tabButtons.indexOf(v));
        } else {
            switch (id) {
            }
        }

    }

    private void selectTab(int tabIndex) {

        switch (tabIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
