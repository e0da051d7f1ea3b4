/*
 * Asks the server for an SMS verification code for a mobile number with a GET request and reports
 * the code with the result through a VerifyCodeCallback. getInstance replaces the static instance
 * on each call. requestVerifyCode stores the callback before it starts the request. onResponse
 * parses a usable body and then always invokes that callback.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class VerifyCodeRequest extends HttpRequest {
	public static VerifyCodeRequest instance = null;

	private VerifyCodeCallback callback = null;
	private String message = "失败";
	private String resultCode = "";
	/**
	 * Remains "" unless a parsed response carries "verifyStr". The callback therefore receives an
	 * empty code on network failure or on an empty body.
	 */
	private String verifyCode = "";

	public static VerifyCodeRequest getInstance() {
		instance = new VerifyCodeRequest();
		return instance;
	}

	public void requestVerifyCode(String phoneNum, VerifyCodeCallback callback,
			Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNum);

		this.callback = callback;

		request("http://www.school-portal.example/myschool/service/user/noteverify",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}
		// On a skipped parse, message is the default "失败" and resultCode is "".
		callback.onResult(resultCode, message, verifyCode, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result
					.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");
			// The server's key "verifyStr" is reported to callers as verifyCode.
			verifyCode = result.isNull("verifyStr") ? "" : result
					.getString("verifyStr");
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}

	public interface VerifyCodeCallback {
		public void onResult(String resultCode, String message,
				String verifyCode, boolean isNetworkFail);
	}
}
