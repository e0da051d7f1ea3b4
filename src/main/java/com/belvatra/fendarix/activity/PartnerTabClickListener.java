/*
 * Routes taps on the tab radio buttons to the ViewPager. The button's index in tabButtons becomes
 * the current page, and PartnerPageChangeListener then does the selection work.
 */
package com.belvatra.fendarix.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvatra.fendarix.R;

class PartnerTabClickListener implements View.OnClickListener {
    final PartnerActivity activity;

    PartnerTabClickListener(PartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RadioButton) {
            // The order of tabButtons must match the ViewPager's page order for this index to
            // select the matching page.
            activity.viewPager.setCurrentItem(activity.tabButtons.indexOf(v));
        } else {
            switch (v.getId()) {

            }
        }
    }

    private void resetListSelection(int index) {
        ((ListView) activity.listViews.get(index).findViewById(R.id.lvHuoDong)).setSelection(0);
    }
}
