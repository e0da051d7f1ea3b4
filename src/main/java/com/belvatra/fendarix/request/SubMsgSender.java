/*
 * Saves a user's note for an activity by POSTing userId, activityId and content, then reports
 * resultCode and message to SubmitResultListener. The callback is stored before the request
 * starts, because onResponse always calls it, whether or not a reply was parsed.
 */
package com.belvatra.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动附言提交请求（com.fendarix.request.SubMsgSubmitter 即本类）
 */
public class SubMsgSender extends HttpRequest {

	private SubmitResultListener callback = null;
	private String resultCode = "";
	private String message = "提交失败";

	/**
	 * 保存用户在活动中的附言
	 *
	 * @param userId     用户标识
	 * @param activityId 活动标识
	 * @param content    附言内容
	 */
	public void submit(String userId, String activityId, String content, SubmitResultListener callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("activityId", activityId);
		params.put("content", content);

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/activity/send_submsg",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String result, boolean isNetworkFail) {
		if (result != null && !"".equals(result) && !isNetworkFail) {
			parseResponse(result);
		}

		// With no usable reply, resultCode stays "" and message keeps its default failure text,
		// passed along with the network flag.
		callback.onSubmitResult(resultCode, message, isNetworkFail);
	}

	private void parseResponse(String result) {
		try {

			JSONObject object = new JSONObject(result);

			// Each key is read behind an isNull guard, so a missing key yields "" and only
			// malformed JSON reaches the catch.
			message = object.isNull("message") ? "" : object.getString("message");
			resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface SubmitResultListener {
		public void onSubmitResult(String resultCode, String message, boolean isNetworkFail);
	}
}
