/*
 * Sends a message id, login name and user id with a GET request to the synchro endpoint. It
 * reports only the server's result code and message. The callback is stored in requestMessageSync
 * and invoked from onResponse once a usable body has been parsed.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class MessageSyncRequest extends HttpRequest {

	private MessageSyncCallback callback = null;

	private String resultCode = "";
	/**
	 * Unlike the other requests, this starts as an empty string, so a skipped or failed parse
	 * reports "" for both values.
	 */
	private String message = "";

	public void requestMessageSync(String messageId, String nickName, String userID,
			MessageSyncCallback callback, Context cxt) {

		this.callback = callback;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", messageId);
		params.put("userLoginName", nickName);
		params.put("userId", userID);

		request("http://www.school-portal.example/myschool/queryMessageHasRead/synchro",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));

	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}
		// The callback has no network-failure parameter. A caller can only infer a failure from
		// the resultCode it gets back, which is "" when nothing was parsed.
		callback.onResult(resultCode, message);

	}

	private void parseResponse(String content) {
		try {

			JSONObject result = new JSONObject(content);

			message = result.isNull("message") ? "" : result.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result.getString("resultCode");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}

	public interface MessageSyncCallback {
		public void onResult(String resultCode, String message);
	}

}
