/*
 * Checks a mobile number against a school and returns the student's registration details as a
 * UserInfo. requestRegisterNameCheck stores the callback and sends a GET with the mobile number
 * and schoolId. onResponse parses a usable body and then always calls back with the result code,
 * the message and schoolInfo.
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

public class RegisterNameCheckRequest extends HttpRequest {

	private RegisterNameCallback callback = null;
	private String message = "失败";
	private String resultCode = "";
	/**
	 * Stays null until a parse succeeds. A skipped or failed parse therefore gives the callback
	 * null, and callers must check for it.
	 */
	private UserInfo schoolInfo;

	public void requestRegisterNameCheck(String schoolId, String phoneNum,
			RegisterNameCallback callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNum);
		params.put("schoolId", schoolId);

		this.callback = callback;

		request("http://www.school-portal.example/myschool/service/user/registernamereal",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}
		callback.onResult(resultCode, message, schoolInfo, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result
					.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");

			// A new object is built on every parse, so earlier results are never changed.
			schoolInfo = new UserInfo();
			schoolInfo
					.setSchoolId(result.isNull("schoolId") ? "" : result
							.getString("schoolId"));
			schoolInfo
					.setSchoolName(result.isNull("schoolName") ? "" : result
							.getString("schoolName"));
			schoolInfo
					.setEnterSchoolYear(result.isNull("enterSchoolYear") ? ""
							: result.getString("enterSchoolYear"));
			schoolInfo
					.setSex(result.isNull("gender") ? "" : result
							.getString("gender"));
			schoolInfo.setInstituteId(result.isNull("instituteId") ? ""
					: result.getString("instituteId"));
			schoolInfo.setInstituteName(result.isNull("instituteName") ? ""
					: result.getString("instituteName"));
			schoolInfo
					.setMajorId(result.isNull("majorId") ? "" : result
							.getString("majorId"));
			schoolInfo
					.setMajorName(result.isNull("majorName") ? "" : result
							.getString("majorName"));
			schoolInfo.setRealName(result.isNull("name") ? "" : result
					.getString("name"));
			schoolInfo.setStudentNumber(result.isNull("studentNumber") ? ""
					: result.getString("studentNumber"));
			// Reserve1 is set to "yes" only on the path where every field has been read without an
			// exception.
			schoolInfo.setReserve1("yes");

		} catch (JSONException e) {
			// This discards any partly filled object, so a failure yields null and never a
			// half-populated UserInfo.
			schoolInfo = null;
			System.out.println("Jsons parse error !");
		}
	}

	public interface RegisterNameCallback {
		public void onResult(String resultCode, String message,
				UserInfo schoolInfo, boolean isNetworkFail);
	}
}
