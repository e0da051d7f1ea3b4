/*
 * Handles a tap on a partner row's call area: checks that a phone number is present and a user id
 * is stored, then asks for confirmation before CallConfirmListener places the call.
 */
package com.belvatra.fendarix.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.util.CommonUtils;
import com.belvatra.fendarix.widget.LoginPromptDialog;

class PhoneClickListener implements View.OnClickListener {
    final PartnerAdapter adapter;

    PhoneClickListener(PartnerAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // getView leaves the tag null and the layout disabled when calling is not allowed, so this
        // branch covers rows without a number.
        if (v.getTag() == null || v.getTag().toString().equals("")) {
            CommonUtils.showToast(adapter.context, "未获取到手机号码");
        } else {
            if (DatabaseManager.getInstance().getUser().getUserId()
                    .equals("")) {
                new LoginPromptDialog(adapter.context).show();
            } else {
                // 发呼叫提示
                new AlertDialog.Builder(adapter.context).setTitle("提示")
                        .setMessage("拨号：" + v.getTag().toString())
                        .setPositiveButton("确定", new CallConfirmListener(this, v))
                        .setNegativeButton("取消", null).create().show();
            }
        }
    }
}
