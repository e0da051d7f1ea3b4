/*
 * Provides a login screen that is its own TextWatcher and click listener. The login button becomes
 * clickable only while both fields hold non-blank text. A click sends the name and the MD5 hex of
 * the password through LoginRequest to a LoginResultCallback. The register and password-recovery
 * links start other activities.
 */
package com.belvatra.fendarix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.fendarix.request.LoginRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class LoginActivity extends BaseActivity implements TextWatcher,OnClickListener {
	
	private EditText etLoginName;
	private EditText etPassword;
	private TextView loginButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login, true, true);
        tvTitle.setText("登录");
        ivRight.setVisibility(View.GONE);
        etLoginName = (EditText) findViewById(R.id.etLoginName);
        etPassword = (EditText) findViewById(R.id.etPSW);
        loginButton =   (TextView) findViewById(R.id.tvOK);
        ((TextView)findViewById(R.id.tvRegister)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvGetBackPW)).setOnClickListener(this);
        etLoginName.addTextChangedListener(this);
        // Setting a click listener makes the view clickable, so this call must come before
        // setClickable(false).
        loginButton.setOnClickListener(this);
        etPassword.addTextChangedListener(this);
        loginButton.setClickable(false);
        // Selected is used as the disabled look; afterTextChanged keeps it the inverse of
        // clickable.
        loginButton.setSelected(true);
    }
    

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOK:
                // The views are looked up again by id, and this check does not trim;
                // whitespace-only input is already blocked because the button stays unclickable.
                if (((TextView) findViewById(R.id.etLoginName)).getText().toString().equals("")) {
                    CommonUtils.showToast(mContext, "请输入用户名");
                    break;
                }
                if (((TextView) findViewById(R.id.etPSW)).getText().toString().equals("")) {
                    CommonUtils.showToast(mContext, "请输入密码");
                    break;
                }
                LoginRequest request = new LoginRequest();
                CommonUtils.showProgressDialog(mActivity);
                // The name is sent untrimmed, and the password is hashed from its default-charset
                // bytes.
                request.login(((TextView) findViewById(R.id.etLoginName)).getText().toString(), 
                		CommonUtils.md5Hex(((TextView) findViewById(R.id.etPSW)).getText().toString().getBytes()),
                		new LoginResultCallback(this), 
                		mContext);
                
                break;
                
            case R.id.tvRegister:
            	Intent i = new Intent(this, ChooseSchoolForRegistActivity.class);
            	startActivity(i);
                break;
            
            case R.id.tvGetBackPW:
            	Intent j = new Intent(this, GetBackPSWActivity.class);
            	startActivity(j);
                break;
        }
    }

    /**
     * A helper for starting this screen from any Context.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

	@Override
	public void afterTextChanged(Editable editable) {
		// Either field's change triggers this method, so both fields are re-read every time.
		boolean nameEmpty = etLoginName.getText().toString().trim().equals("");
		boolean passwordEmpty = etPassword.getText().toString().trim().equals("");
		// The non-short-circuit & gives the same result as && for these booleans.
		boolean filled = (!nameEmpty)&(!passwordEmpty);
		if (filled) {
			loginButton.setClickable(true);
			loginButton.setSelected(false);
		} else {
			loginButton.setClickable(false);
			loginButton.setSelected(true);
		}		
	}


	/**
	 * Empty, but required by TextWatcher.
	 */
	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
		
	}


	/**
	 * Also empty; only afterTextChanged updates the button.
	 */
	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		
	}

}
