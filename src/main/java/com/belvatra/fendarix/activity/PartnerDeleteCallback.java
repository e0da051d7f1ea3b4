/*
 * Removes a partner entry from the current tab of PartnerActivity when the adapter reports an
 * action on it, then passes the shortened page back to the adapter.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.adapter.PartnerAdapter;
import com.belvatra.fendarix.model.PartnerItem;

class PartnerDeleteCallback implements PartnerAdapter.OnPartnerActionListener {

    final PartnerActivity activity;

    PartnerDeleteCallback(PartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(String id) {
        PartnerItem rem = null;

        for (PartnerItem pt : activity.pageHolders.get(activity.currentIndex).page.items) {
            // The loop stops at the first item whose id matches. id must not be null, since equals
            // is called on it.
            if (id.equals(pt.id)) {
                rem = pt;
                break;
            }
        }

        activity.pageHolders.get(activity.currentIndex).page.items.remove(rem);
        activity.pageHolders.get(activity.currentIndex).adapter.setItems(activity.pageHolders.get(activity.currentIndex).page);
    }
}
