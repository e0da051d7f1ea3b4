/*
 * Toggles the current user's like on a partner post, or shows a login prompt when the stored user
 * id is empty; the server's reply goes to LikeResultListener.
 */
package com.belvatra.fendarix.adapter;

import android.view.View;

import com.fendarix.request.LikePartnerRequest;
import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.widget.LoginPromptDialog;

class LikeClickListener implements View.OnClickListener {
    final PartnerAdapter adapter;

    LikeClickListener(PartnerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        if (DatabaseManager.getInstance().getUser().getUserId().equals("")) {
            new LoginPromptDialog(adapter.context).show();
        } else {
            LikePartnerRequest request = new LikePartnerRequest();

            // The tapped view's tag is the partner id and the like icon's tag its liked flag, both
            // set in PartnerAdapter.getView; "yes" requests "no", anything else requests "yes".
            request.likePartner(DatabaseManager.getInstance().getUser()
                    .getUserId(), v.getTag().toString(), v
                    .findViewById(R.id.ivLike).getTag().toString()
                    .equals("yes") ? "no" : "yes", new LikeResultListener(this, v),
                    adapter.context);
        }

    }
}
