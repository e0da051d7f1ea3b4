/*
 * Posts a follow or unfollow of an activity and reduces the server's reply to a success flag for
 * LoadListener. send stores the listener before starting the request, since onResponse reports
 * through it.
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
 * 关注（感兴趣）活动请求（ActivityInterestSender 即本类）
 */
public class InterestSender extends HttpRequest {

	private LoadListener listener = null;
	private String resultCode = "";

	/**
	 * 关注或取消关注活动，成功时回调 onSuccess(0)
	 *
	 * @param userId       用户标识
	 * @param activityId   活动标识
	 * @param isInterested yes 关注，no 取消关注
	 */
	public void send(String userId, String activityId, String isInterested, LoadListener listener, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("activityId", activityId);
		params.put("isInterested", isInterested);

		this.listener = listener;

		request("http://www.club-app.example/myschool/service/activity/interested_activity",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String result, boolean isNetworkFail) {
		if (result != null && !"".equals(result) && !isNetworkFail) {
			parseResponse(result);
		}

		// A resultCode of "1" or "3" gives 0, anything else gives 1. With an empty reply or a
		// network failure nothing is parsed, so a fresh instance reports 1, because resultCode is
		// still "".
		listener.onSuccess(resultCode.equals("1") || resultCode.equals("3") ? 0 : 1);
	}

	private void parseResponse(String result) {
		try {

			JSONObject object = new JSONObject(result);

			// A null or missing resultCode becomes "", which counts as failure above.
			resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface InterestResultListener {
		public void onInterestResult(String resultCode, String message, boolean isNetworkFail);
	}
}
