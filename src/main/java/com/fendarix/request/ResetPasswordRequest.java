/*
 * Posts a user's old and new password hashes, with the f flag, to the modify_password service and
 * hands the parsed resultCode and message to a PwResultListener. requestResetPassword, or its
 * alias resetPassword, stores the listener and starts the request. The onResponse override parses
 * the JSON reply into fields before calling the listener. Unlike isNetworkFail in other responses,
 * a network failure is not passed on, so the listener sees only code and message.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 修改密码与找回密码后重置密码请求
 */
public class ResetPasswordRequest extends HttpRequest {

	private PwResultListener callback = null;
	private String resultCode = "";
	/**
	 * These are kept when nothing is parsed, and they carry over from an earlier reply on the same
	 * instance because they are never reset.
	 */
	private String message = "修改失败";

	/**
	 * @param userId        用户标识
	 * @param userLoginName 登录名（找回密码时为手机号码）
	 * @param oldPassword   原密码（md5）
	 * @param newPassword   新密码（md5）
	 * @param f             "yes" 为找回密码后重置
	 */
	public void requestResetPassword(String userId, String userLoginName,
			String oldPassword, String newPassword, String f, Context cxt,
			PwResultListener callback) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("userLoginName", userLoginName);
		params.put("oldPassword", oldPassword);
		params.put("newPassword", newPassword);
		params.put("f", f);

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/user/modify_password",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	/**
	 * Behaves exactly like requestResetPassword; only the name differs.
	 */
	public void resetPassword(String userId, String userLoginName,
			String oldPassword, String newPassword, String f, Context cxt,
			PwResultListener callback) {
		requestResetPassword(userId, userLoginName, oldPassword, newPassword, f, cxt, callback);
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		// With no reply or a network failure, parsing is skipped and the listener still gets the
		// current resultCode and message.
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		callback.onModifyResult(resultCode, message);
	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result
					.getString("message");
			// getString turns a numeric value into text, so a reply with resultCode 0 stores "0".
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	/**
	 * 回调接口。实现 onModifyResult 或 onResult 之一即可。
	 */
	public interface PwResultListener {
		/**
		 * If a listener overrides neither method, the result is dropped, because onResult's
		 * default body is empty.
		 */
		public default void onModifyResult(String resultCode, String message) {
			onResult(resultCode, message);
		}

		public default void onResult(String resultCode, String message) {
		}
	}
}
