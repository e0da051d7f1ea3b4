/*
 * Sends userLoginName, userId, msgID, id and del to the read-status update endpoint over GET. It
 * only logs a non-empty, error-free reply. No callback is offered, so callers learn nothing of the
 * outcome.
 */
package com.fendarix.request;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

//消息已读
public class MessageReadRequest extends HttpRequest {	
	public void markMessageRead(String userLoginName, String userId, String msgID, String id, Boolean del, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userLoginName", userLoginName);
		params.put("userId", userId);
		params.put("msgID", msgID);
		params.put("id", id);
		// The Boolean is sent in its string form: "true", "false", or "null" when the argument is
		// null.
		params.put("del", "" + del);
		
		request("http://www.campus.example/myschool/queryMessageHasRead/update", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		if (result != null && !"".equals(result) && !error) {
			logResponse(result);
		}
	}
	
	private void logResponse(String result) {
		Log.e("DAI", "MsgHasRead:" + result);
	}
}
