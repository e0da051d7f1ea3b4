package com.belvatra.fendarix.activity;

import com.fendarix.request.QueryTypeRequest;
import com.belvatra.fendarix.model.StringPairC;

import java.util.List;

class PartnerLoadCallback implements QueryTypeRequest.QueryTypeCallback {

    final PartnerActivity activity;

    PartnerLoadCallback(PartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String status, List<StringPairC> result, boolean fromCace) {
        if (status.equals("1")) {
            activity.buildTabs(result);
        }
    }
}
