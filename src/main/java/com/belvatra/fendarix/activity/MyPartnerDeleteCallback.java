/*
 * Removes a partner from MyPartnerActivity's list by id when the adapter reports an action, then
 * rebinds the adapter with the shortened list.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.adapter.PartnerAdapter;
import com.belvatra.fendarix.model.PartnerItem;

class MyPartnerDeleteCallback implements PartnerAdapter.OnPartnerActionListener
{
    final MyPartnerActivity activity;

    MyPartnerDeleteCallback(final MyPartnerActivity myPartnerActivity)
    {
        super();
        activity = myPartnerActivity;
    }

    @Override
    public void onAction(final String partnerId)
    {
        PartnerItem selectedItem = null;
        // The search stops at the first item whose id equals partnerId; partnerId must be
        // non-null, and with no match selectedItem stays null.
        for (final PartnerItem item : activity.items)
        {
            if (partnerId.equals(item.id))
            {
                selectedItem = item;
                break;
            }
        }
        activity.items.remove(selectedItem);
        activity.adapter.setItems(activity.items);
    }
}
