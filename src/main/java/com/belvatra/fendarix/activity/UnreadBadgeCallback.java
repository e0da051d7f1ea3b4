/*
 * Updates the main screen's static unread badge from the message-count reply. The badge shows the
 * count only when it is positive and the code is "1". A zero or negative count, an empty code or
 * any other code hides it; e.g. count 3 with code "2" stays hidden.
 */
package com.belvatra.fendarix.activity;

import android.view.View;

import com.fendarix.request.MessageCountRequest;
import com.belvatra.fendarix.util.CommonUtils;

class UnreadBadgeCallback implements MessageCountRequest.MessageCountCallback {
    UnreadBadgeCallback() {
    }

    @Override
    public void onResult(String code, String msg,
                         int count, boolean isCache) {
        CommonUtils.dismissProgressDialog();
        if ((count <= 0)
                | code.equals("")) {
            MainActivity.msgNumView.setVisibility(View.INVISIBLE);
        } else if ((count > 0)
                & code.equals("1")) {
            MainActivity.msgNumView.setVisibility(View.VISIBLE);
            MainActivity.msgNumView.setText(new StringBuilder().append(
                    count).toString());
        } else {
            MainActivity.msgNumView.setVisibility(View.INVISIBLE);
        }
    }
}
