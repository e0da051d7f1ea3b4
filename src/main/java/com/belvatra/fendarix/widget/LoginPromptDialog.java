/*
 * Asks a signed-out user whether to log in. Both buttons close the dialog, and only the OK button
 * then opens the login screen.
 */
package com.belvatra.fendarix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.activity.LoginActivity;

/**
 * 未登录提示：确定则去登录
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {

    public LoginPromptDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loginremind);
        findViewById(R.id.tvOK).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first for either button, so cancel needs no branch of its own.
        dismiss();
        if (v.getId() == R.id.tvOK) {
            LoginActivity.launch(getContext());
        }
    }
}
