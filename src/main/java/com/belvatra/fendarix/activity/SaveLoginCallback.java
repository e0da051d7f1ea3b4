/*
 * Handles the background auto-login reply on the loading screen. Any code other than "1" is
 * ignored without a message. On success the returned user, or a fresh one, is marked logged in
 * with auto-login on, given the stored name and password of the user this callback holds, and
 * saved locally.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.database.DatabaseManager;
import com.belvatra.fendarix.model.UserInfo;
import com.fendarix.request.LoginRequest;

class SaveLoginCallback
    implements LoginRequest.LoginResultListener
{
  private final UserInfo user;
  final LoadingActivity activity;

  SaveLoginCallback(LoadingActivity activity, UserInfo user)
  {
    this.activity = activity;
    this.user = user;
  }

  @Override
  public void onLoginResult(String code, String msg, UserInfo result)
  {
    if (!code.equals("1")) {
      return;
    }
    UserInfo info = result;
    if (result == null) {
      info = new UserInfo();
    }
    info.setLoginState("1");
    info.setAutoLogin("1");
    info.setLoginName(this.user.getLoginName());
    info.setPassword(this.user.getPassword());
    DatabaseManager.getInstance().saveUser(info);

  }
}
