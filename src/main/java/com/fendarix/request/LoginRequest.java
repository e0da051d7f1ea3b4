/*
 * Sends a login name and password hash to the login service and turns the JSON reply into a result
 * code, message and UserInfo for LoginResultListener. login stores the callback before the POST
 * starts. onResponse parses only a non-empty reply without network failure, then always calls
 * back. Each key is read behind an isNull guard, so absent keys become "".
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

/**
 * 用户登录请求
 */
public class LoginRequest extends HttpRequest {

	private LoginResultListener callback = null;
	private String resultCode = "";
	private String message = "登录失败";
	/**
	 * Filled in by parseResponse; the password is not among the fields set from the reply.
	 */
	private UserInfo userInfo = new UserInfo();

	/**
	 * 登录
	 *
	 * @param userLoginName 登录名或手机号码
	 * @param password      密码（md5）
	 */
	public void login(String userLoginName, String password,
			LoginResultListener callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userLoginName", userLoginName);
		params.put("password", password);

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/user/login",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		// On failure, the callback gets an empty code, the default failure message and a UserInfo
		// with no fields set from the reply.
		callback.onLoginResult(resultCode, message, userInfo);
	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result
					.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");

			// Reply keys map onto UserInfo fields under different names: name becomes realName,
			// gender becomes sex, mobile becomes tel, headImgSrc becomes headCover, and isNameReal
			// goes into reserve1.
			userInfo.setUserId(result.isNull("userId") ? "" : result.getString("userId"));
			userInfo.setLoginName(result.isNull("userLoginName") ? "" : result.getString("userLoginName"));
			userInfo.setRealName(result.isNull("name") ? "" : result.getString("name"));
			userInfo.setSchoolId(result.isNull("schoolId") ? "" : result.getString("schoolId"));
			userInfo.setSchoolName(result.isNull("schoolName") ? "" : result.getString("schoolName"));
			userInfo.setInstituteId(result.isNull("instituteId") ? "" : result.getString("instituteId"));
			userInfo.setInstituteName(result.isNull("instituteName") ? "" : result.getString("instituteName"));
			userInfo.setMajorId(result.isNull("majorId") ? "" : result.getString("majorId"));
			userInfo.setMajorName(result.isNull("majorName") ? "" : result.getString("majorName"));
			userInfo.setEnterSchoolYear(result.isNull("enterSchoolYear") ? "" : result.getString("enterSchoolYear"));
			userInfo.setStudentNumber(result.isNull("studentNumber") ? "" : result.getString("studentNumber"));
			userInfo.setSex(result.isNull("gender") ? "" : result.getString("gender"));
			userInfo.setTel(result.isNull("mobile") ? "" : result.getString("mobile"));
			userInfo.setShortMobile(result.isNull("shortMobile") ? "" : result.getString("shortMobile"));
			userInfo.setHeadCover(result.isNull("headImgSrc") ? "" : result.getString("headImgSrc"));
			userInfo.setReserve1(result.isNull("isNameReal") ? "" : result.getString("isNameReal"));

		} catch (JSONException e) {
			// Malformed JSON fails when the object is built, leaving the defaults for the
			// callback.
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface LoginResultListener {
		public void onLoginResult(String resultCode, String message, UserInfo user);
	}
}
