/*
 * Sends a comment made of user, partner, content, fmemberid and fpartnercommentid, then reports
 * the server's resultCode and message to a CommentSendListener. sendComment stores the listener
 * before starting the call because onResponse calls it with no null check, so the listener must
 * not be null.
 */
package com.fendarix.request;

import android.content.Context;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentSendRequest extends HttpRequest{
	
	private CommentSendListener listener = null;

	/**
	 * Preset message kept when the call fails or the body is not parsed, so the listener always
	 * receives some text.
	 */
	private String message = "评论失败";
	private String resultCode = "";

	
	public void sendComment(String userId,String partnerId,String content,String fmemberid,String fpartnercommentid,CommentSendListener listener,Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("partnerId", partnerId);
		params.put("content", content);
		params.put("fmemberid", fmemberid);
		params.put("fpartnercommentid", fpartnercommentid);
		
		this.listener = listener;
		request("http://www.service.example/myschool/service/partner_comment/send_partner_comment",params,HttpMethod.POST,CommonUtils.isNetworkAvailable(context));
	}
	
	
	
	@Override
	public void onResponse(String response, boolean hadError) {
		// Parsing runs only on a non-empty body with no error; otherwise resultCode stays "" and
		// message keeps its preset.
		if(response != null && !"".equals(response) && !hadError){
			parseJson(response);
		}
		listener.onResult(resultCode,message,hadError);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);

			message = json.isNull("message") ? "":json.getString("message");
			resultCode = json.isNull("resultCode") ? "":json.getString("resultCode");
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public static interface CommentSendListener{
		void onResult(String resultCode,String message,boolean hadError);
	}

}
