/*
 * Deletes a comment on a partner over GET and returns the server's resultCode and message through
 * PartnerCommentDeleteCallback. The callback is stored in deleteComment and invoked from
 * onResponse whether or not the body was parsed.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class PartnerCommentDeleteRequest extends HttpRequest {
	private PartnerCommentDeleteCallback callback = null;
	
	/**
	 * This default failure text stays unless a body is parsed. A parsed null or missing message
	 * becomes "".
	 */
	private String message = "请求失败";
	private String resultCode = "";
	
	public void deleteComment(String userId, String partnerId, String commentId, PartnerCommentDeleteCallback callback, Context context) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("partnerId", partnerId);
		params.put("commentId", commentId);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/service/partner_comment/delete_partner_comment", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		// An empty result or an error flag skips parsing, so the first failed call on an instance
		// reports resultCode "".
		if (result != null && !"".equals(result) && !error) {
			parseResult(result);
		}
		//解析结束，回调调用方
		callback.onResult(resultCode, message, error);
	}
	
	private void parseResult(String result) {
		try {
        	JSONObject object = new JSONObject(result);
        	message = object.isNull("message") ? "" : object.getString("message");
        	resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
		
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public interface PartnerCommentDeleteCallback {
		public void onResult(String resultCode, String message, boolean error);
	}
}
