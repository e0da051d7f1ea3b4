/*
 * Sends a like setting for one partner on behalf of a user and reports resultCode, message and the
 * returned like count, kept as a string, to a LikePartnerListener. likePartner stores the listener
 * before the call because onResponse calls it without a null check.
 */
package com.fendarix.request;

import android.content.Context;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LikePartnerRequest extends HttpRequest{
	
	private LikePartnerListener listener = null;

	private String message = "操作失败";
	private String resultCode = "";
	/**
	 * Stays "0" when the call fails or the reply is not parsed, so the listener always gets a
	 * count.
	 */
	private String count = "0";
	
	public void likePartner(String userId,String partnerId,String isLike,LikePartnerListener listener,Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("partnerId", partnerId);
		// isLike is passed through as given, with no conversion.
		params.put("isLike", isLike);
		
		this.listener = listener;
		request("http://www.service.example/myschool/service/partner/like_partner",params,HttpMethod.GET,CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String response, boolean hadError) {
		if(response != null && !"".equals(response) && !hadError){
			parseJson(response);
		}
		listener.onResult(resultCode,message,count,hadError);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);

			message = json.isNull("message") ? "":json.getString("message");
			resultCode = json.isNull("resultCode") ? "":json.getString("resultCode");
			// A missing or null count gives "0", unlike message and resultCode, which become "".
			count = json.isNull("count") ? "0":json.getString("count");
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public static interface LikePartnerListener{
		void onResult(String resultCode,String message,String likeCount,boolean hadError);
	}

}
