/*
 * Sends a user's edited profile fields as a POST form to the modify_info service and reports the
 * outcome through an InfoSaveListener. requestUpdateProfile stores the listener and starts the
 * request. The onResponse override then parses resultCode and message from the JSON reply into
 * fields and passes them to that listener. Each new request replaces the stored listener.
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
 * 修改个人资料请求
 */
public class ProfileUpdater extends HttpRequest {

	private InfoSaveListener callback = null;
	private String resultCode = "";
	/**
	 * These defaults are what the listener gets when nothing is parsed. They are not reset between
	 * requests, so a later failed request reports the values from an earlier parsed reply.
	 */
	private String message = "保存失败";

	public void requestUpdateProfile(String schoolId, String enterSchoolYear,
			String gender, String instituteId, String majorId, String mobile,
			String name, String nickName, String shortMobile,
			String studentNumber, String userId, String userLoginName,
			InfoSaveListener callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("schoolId", schoolId);
		params.put("enterSchoolYear", enterSchoolYear);
		params.put("gender", gender);
		params.put("instituteId", instituteId);
		params.put("majorId", majorId);
		params.put("mobile", mobile);
		params.put("name", name);
		params.put("nickName", nickName);
		params.put("shortMobile", shortMobile);
		params.put("studentNumber", studentNumber);
		params.put("userId", userId);
		params.put("userLoginName", userLoginName);

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/user/modify_info",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		// Empty replies and network failures skip parsing, but the listener is still called;
		// isNetworkFail lets it tell these cases apart from a server answer.
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		callback.onSaved(resultCode, message, isNetworkFail);
	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			// A missing or JSON-null key gives an empty string. If parsing throws partway, any
			// field already set keeps its new value and the rest keep their old ones.
			message = result.isNull("message") ? "" : result
					.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface InfoSaveListener {
		public void onSaved(String resultCode, String message, boolean isNetworkFail);
	}
}
