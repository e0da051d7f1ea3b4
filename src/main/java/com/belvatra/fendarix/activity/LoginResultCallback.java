/*
 * Completes a manual login: the dialog closes and the message shows for any code. On code "1" the
 * returned user, or a new one when none came back, is marked logged in with auto-login on. It is
 * given the typed name and the MD5 hex of the typed password, saved to the local database, and the
 * login screen is closed.
 */
package com.belvatra.fendarix.activity;

import android.widget.TextView;

import com.belvatra.fendarix.R;
import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.LoginRequest;
import com.belvatra.fendarix.util.CommonUtils;

class LoginResultCallback
    implements LoginRequest.LoginResultListener
{
  final LoginActivity activity;

  LoginResultCallback(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoginResult(String code, String msg, UserInfo user)
  {
    CommonUtils.dismissProgressDialog();
    CommonUtils.showToast(this.activity.mContext, msg);
    if (code.equals("1"))
    {
      UserInfo userInfo = user;
      if (user == null) {
        userInfo = new UserInfo();
      }
      userInfo.setLoginState("1");
      userInfo.setAutoLogin("1");
      //将输入的登录名和登录时所发的密码摘要存入user命名的对象里
      userInfo.setLoginName(((TextView)this.activity.findViewById(R.id.etLoginName)).getText().toString());
      userInfo.setPassword(CommonUtils.md5Hex(((TextView)this.activity.findViewById(R.id.etPSW)).getText().toString().getBytes()));
      //存入到本地数据库里
      DatabaseManager.getInstance().saveUser(userInfo);
      //登录后关闭登陆界面
      this.activity.finish();
    }
  }
}
