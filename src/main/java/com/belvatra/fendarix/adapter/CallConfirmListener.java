package com.belvatra.fendarix.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Handles the positive button of the call confirmation dialog. The number to dial is read from the
 * tag of the clicked call row.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
    private final View anchorView;
    final PhoneClickListener owner;

    CallConfirmListener(PhoneClickListener owner, View anchorView) {
        this.owner = owner;
        this.anchorView = anchorView;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link android.content.DialogInterface#BUTTON1}) or the position
     */
    public void onClick(DialogInterface dialog, int which) {

        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission. The tag is read when the button is pressed and must not be null.
        Intent phoneIntent = new Intent(
                "android.intent.action.CALL", Uri.parse("tel:" + this.anchorView.getTag().toString()));
        owner.adapter.context.startActivity(phoneIntent);
    }
}
