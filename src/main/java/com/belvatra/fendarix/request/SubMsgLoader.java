/*
 * Fetches a user's note for an activity and passes resultCode, message and content to
 * TextResultListener. fetch stores the callback and starts a POST. onResponse parses only a
 * non-empty reply without network failure, then always calls back.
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
 * 活动附言查询请求（com.fendarix.request.SubMsgFetcher 即本类）
 */
public class SubMsgLoader extends HttpRequest {

	private TextResultListener callback = null;
	private String resultCode = "";
	private String message = "加载失败";
	private String content = "";

	/**
	 * 查询用户在活动中的附言
	 *
	 * @param userId     用户标识
	 * @param activityId 活动标识
	 */
	public void fetch(String userId, String activityId, TextResultListener callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("activityId", activityId);

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/activity/query_submsg",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String result, boolean isNetworkFail) {
		if (result != null && !"".equals(result) && !isNetworkFail) {
			parseResponse(result);
		}

		// Without a parsed reply, the callback gets the defaults: an empty code, empty content and
		// the default failure message.
		callback.onTextReady(resultCode, message, content, isNetworkFail);
	}

	private void parseResponse(String result) {
		try {

			JSONObject object = new JSONObject(result);

			// A reply without message replaces the default with "", so the caller then sees no
			// text rather than the failure message.
			message = object.isNull("message") ? "" : object.getString("message");
			resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
			content = object.isNull("content") ? "" : object.getString("content");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface TextResultListener {
		public void onTextReady(String resultCode, String message, String content, boolean isNetworkFail);
	}
}
