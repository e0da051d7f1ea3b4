/*
 * Sends a follow or unfollow request for an association over GET and passes the server's
 * resultCode and message back through AssociationAttentionCallback. requestAttention stores the
 * callback before starting the request, and the inherited onResponse hook later parses the body
 * only when it is non-empty and has no error flag.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class AssociationAttentionRequest extends HttpRequest {
	private AssociationAttentionCallback callback = null;
	
	/**
	 * This default failure text reaches the caller when no body is parsed. A parsed response
	 * replaces it, and a null or missing message key becomes "".
	 */
	private String message = "请求失败";
	private String resultCode = "";
	
	public void requestAttention(String userId, String associationId, String attention, AssociationAttentionCallback callback, Context context) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("associationId", associationId);
		params.put("attention", attention);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/service/association/attention_association", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		// On an empty or failed response the callback still fires, with the defaults or whatever
		// an earlier response on this instance left behind.
		if (result != null && !"".equals(result) && !error) {
			parseAttention(result);
		}
		//解析结束，回调调用方
		callback.onResult(resultCode, message, error);
	}
	
	private void parseAttention(String result) {
		try {
        	JSONObject object = new JSONObject(result);
        	message = object.isNull("message") ? "" : object.getString("message");
        	resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
		
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	public interface AssociationAttentionCallback {
		public void onResult(String resultCode, String message, boolean error);
	}
}
