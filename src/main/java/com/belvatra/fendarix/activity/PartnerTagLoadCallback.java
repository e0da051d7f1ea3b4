/*
 * Builds PartnerActivity's tabs from the loaded type pairs when the status is "1". Any other
 * status leaves the tabs unbuilt and shows nothing to the user.
 */
package com.belvatra.fendarix.activity;

import com.fendarix.request.QueryTypeRequest;
import com.belvatra.fendarix.model.StringPairC;

import java.util.List;

class PartnerTagLoadCallback implements QueryTypeRequest.QueryTypeCallback {

    final PartnerActivity activity;

    PartnerTagLoadCallback(PartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, List<StringPairC> result, boolean fromCache) {
        if (status.equals("1")) {
            activity.buildTabs(result);
        }
    }
}
