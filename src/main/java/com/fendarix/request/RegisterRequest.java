/*
 * Submits a new account's details in a POST request and reports the result code, message and a
 * UserInfo through a RegisterCallback. requestRegister stores the callback first, then sends all
 * ten fields as form parameters. onResponse parses a usable body and always invokes the callback.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.UserInfo;
import com.belvatra.fendarix.util.CommonUtils;

public class RegisterRequest extends HttpRequest {

	private RegisterCallback callback = null;
	private String resultCode = "";
	private String message = "加载失败";
	/**
	 * Created once per instance and filled in place, so the callback always receives this same
	 * object. If no parse ran, it carries no userId.
	 */
	private UserInfo userInfo = new UserInfo();

	public void requestRegister(String realName, String nickName,
			String phoneNum, String pwd, String schoolId, String instituteId,
			String majorId, String enterYear, String studentNumber,
			String gender, RegisterCallback callback, Context cxt) {

		this.callback = callback;

		Map<String, String> params = new HashMap<String, String>();
		// The names here follow the server's keys: realName goes out as "name", nickName as
		// "userLoginName" and enterYear as "enterSchoolYear".
		params.put("name", realName);
		params.put("userLoginName", nickName);
		params.put("mobile", phoneNum);
		// The password is sent as given, with no transformation in this class.
		params.put("password", pwd);
		params.put("schoolId", schoolId);
		params.put("instituteId", instituteId);
		params.put("majorId", majorId);
		params.put("enterSchoolYear", enterYear);
		params.put("studentNumber", studentNumber);
		params.put("gender", gender);
		request("http://www.school-portal.example/myschool/service/user/register",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}
		callback.onResult(resultCode, message, userInfo, isNetworkFail);
	}

	private void parseResponse(String content) {

		try {
			JSONObject result = new JSONObject(content);

			// resultCode is read before message. If the body is not a JSON object, neither value
			// is touched and the default "加载失败" message remains.
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");
			message = result.isNull("message") ? "" : result
					.getString("message");

			// Only the new user's id is taken from the response. The other registration values are
			// not copied into userInfo.
			userInfo.setUserId(result.isNull("userId") ? "" : result
					.getString("userId"));

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface RegisterCallback {
		public void onResult(String resultCode, String message,
				UserInfo userInfo, boolean isNetworkFail);
	}
}
