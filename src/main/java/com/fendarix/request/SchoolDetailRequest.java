/*
 * Retrieves a school's description text for a schoolId with a GET request and returns it through a
 * SchoolDetailCallback together with the result code and message. onResponse parses a usable body
 * before it calls back.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class SchoolDetailRequest extends HttpRequest {

	private SchoolDetailCallback callback = null;
	private String message = "加载失败";
	private String resultCode = "";
	private String descInfo = "";

	public void requestSchoolDetail(String schoolId, SchoolDetailCallback callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("schoolId", schoolId);
		this.callback = callback;
		
		request("http://www.school-portal.example/myschool/service/schoolDetail/query",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		callback.onResult(resultCode, message,descInfo, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);
			// Unlike the other requests, these use getString without isNull, so an absent or null
			// key throws. For example, a body with message and resultCode but no descInfo sets
			// both values, throws, and then has resultCode reset below while descInfo keeps its
			// earlier value.
			message = result.getString("message");
			resultCode = result.getString("resultCode");
			descInfo = result.getString("descInfo");

		} catch (JSONException e) {
			// Clearing resultCode on any parse failure lets callers treat "" as an unusable
			// response even when message was already read.
			resultCode = "";
			System.out.println("Jsons parse error !");
		}
	}

	public interface SchoolDetailCallback {
		public void onResult(String resultCode, String message, String desc, boolean isNetworkFail);
	}
}
