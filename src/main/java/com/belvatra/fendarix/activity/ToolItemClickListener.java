/*
 * Opens ToolDealActivity for a tapped tool. When the stored user's school id is empty, it shows a
 * login prompt instead.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.widget.LoginPromptDialog;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final ToolActivity activity;

    ToolItemClickListener(ToolActivity toolActivity) {
        this.activity = toolActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DatabaseManager.getInstance().getUser().getSchoolId().equals("")) {
            new LoginPromptDialog(this.activity.mContext).show();
            return;
        }
        Intent intent = new Intent(this.activity, ToolDealActivity.class);
        // Builds the tool URL as url?argument=schoolId. For example, url "a/t", argument "sid" and
        // school id 12 give "a/t?sid=12".
        intent.putExtra("toolurl", this.activity.toolList.get(position).getUrl() + "?" + this.activity.toolList.get(position).getArgument() + "=" + DatabaseManager.getInstance().getUser().getSchoolId());
        this.activity.startActivity(intent);
    }
}
