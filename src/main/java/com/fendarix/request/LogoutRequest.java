/*
 * Tells the logout service which login name is signing out, posting only userLoginName.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 用户退出请求（不需处理返回结果）
 */
public class LogoutRequest extends HttpRequest {

	public void logout(String userLoginName, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userLoginName", userLoginName);

		request("http://www.club-app.example/myschool/service/user/logout",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	/**
	 * The reply and the network flag are discarded; logout has no callback.
	 */
	@Override
	public void onResponse(String content, boolean isNetworkFail) {
	}
}
