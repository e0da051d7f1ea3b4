/*
 * Lets the logged-in user change their password. The three fields are watched so the OK button
 * becomes clickable and green only when all three hold non-blank text. A click checks that each
 * field is filled and that the new and confirm fields match exactly. It then shows a progress
 * dialog and sends the MD5 hashes of the old and new passwords with the stored user id and login
 * name; ModifyPwResultCallback receives the reply.
 */
package com.belvatra.fendarix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.ResetPasswordRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 修改密码
 */
public class ModifyPWActivity extends BaseTitleActivity implements TextWatcher,
        View.OnClickListener {

    EditText oldPwEdit;
    EditText newPwEdit;
    EditText confirmPwEdit;
    TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypw, true, false);
        tvTitle.setText("修改密码");
        oldPwEdit = (EditText) findViewById(R.id.etOldPW);
        oldPwEdit.addTextChangedListener(this);
        newPwEdit = (EditText) findViewById(R.id.etNewPW);
        newPwEdit.addTextChangedListener(this);
        confirmPwEdit = (EditText) findViewById(R.id.etNewPW2);
        confirmPwEdit.addTextChangedListener(this);
        okView = (TextView) findViewById(R.id.tvOK);
        okView.setOnClickListener(this);
        // Called after setOnClickListener, which makes the view clickable, so the button really
        // starts disabled until afterTextChanged enables it.
        okView.setClickable(false);
        okView.setBackgroundResource(R.drawable.button_lightgreen);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOK:
                String oldPw = oldPwEdit.getText().toString();
                String newPw = newPwEdit.getText().toString();
                String confirmPw = confirmPwEdit.getText().toString();
                // These checks use the untrimmed text, but a whitespace-only field never reaches
                // them because afterTextChanged keeps the button unclickable.
                if (oldPw.equals("")) {
                    CommonUtils.showToast(mContext, "请输入原密码");
                    break;
                }
                if (newPw.equals("")) {
                    CommonUtils.showToast(mContext, "请输入新密码");
                    break;
                }
                if (confirmPw.equals("")) {
                    CommonUtils.showToast(mContext, "请确认密码");
                    break;
                }
                // Exact, case-sensitive comparison: "abc1" and "ABC1" are rejected as not
                // matching.
                if (!newPw.equals(confirmPw)) {
                    CommonUtils.showToast(mContext, "再次密码输入不一致");
                    break;
                }
                UserInfo user = DatabaseManager.getInstance().getUser();
                CommonUtils.showProgressDialog(mActivity);
                ResetPasswordRequest request = new ResetPasswordRequest();
                // Only hashes are sent: md5Hex of each password's bytes in the platform default
                // charset, with an empty string as the fifth argument.
                request.requestResetPassword(user.getUserId(),
                        user.getLoginName(),
                        CommonUtils.md5Hex(oldPw.getBytes()),
                        CommonUtils.md5Hex(newPw.getBytes()), "", mContext,
                        new ModifyPwResultCallback(this));

                break;

            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String oldPw = oldPwEdit.getText().toString();
        String newPw = newPwEdit.getText().toString();
        String confirmPw = confirmPwEdit.getText().toString();
        // Each of the three fields must be non-blank after trimming; a single blank field disables
        // the button.
        boolean hasContent = !"".equals(oldPw.trim());
        hasContent &= !"".equals(newPw.trim());
        hasContent &= !"".equals(confirmPw.trim());
        if (hasContent) {
            okView.setClickable(true);
            okView.setBackgroundResource(R.drawable.button_mygreen);
        } else {
            okView.setClickable(false);
            okView.setBackgroundResource(R.drawable.button_lightgreen);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
