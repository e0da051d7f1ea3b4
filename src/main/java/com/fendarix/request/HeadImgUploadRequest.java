/*
 * Uploads a user's head image as a Base64 string in a POST request. It reports the server's result
 * code, message, user id and image source through a HeadImgUploadCallback. getInstance builds a
 * fresh object on every call and stores it in the static field, so the field holds only the most
 * recent instance. Each request method stores its callback, and onResponse parses a usable body
 * before it invokes that callback.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class HeadImgUploadRequest extends HttpRequest {
	public static HeadImgUploadRequest instance = null;

	private HeadImgUploadCallback callback = null;
	private String message = "上传头像失败";
	private String resultCode = "";
	private String userId = "";
	private String headImgSrc = "";

	public static HeadImgUploadRequest getInstance() {
		instance = new HeadImgUploadRequest();
		return instance;
	}

	public void requestHeadImgUpload(String userID, String base64Str,
			HeadImgUploadCallback callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userID);
		// The image travels as a form parameter, so the caller must supply it already
		// Base64-encoded.
		params.put("headImg", base64Str);
		this.callback = callback;

		request("http://www.school-portal.example/myschool/service/user/HeadImgUpload",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}
		// When parsing is skipped, the callback receives the default failure message and empty
		// strings for the other values.
		callback.onResult(resultCode, message, userId, headImgSrc,
				isNetworkFail);

	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result
					.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");
			// isNull is true for absent keys as well as JSON null, so a missing field becomes ""
			// and does not throw.
			userId = result.isNull("userId") ? "" : result.getString("userId");
			headImgSrc = result.isNull("headImgSrc") ? "" : result
					.getString("headImgSrc");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}

	public interface HeadImgUploadCallback {
		public void onResult(String resultCode, String message,
				String userID, String headImgSrc, boolean isNetworkFail);
	}
}
