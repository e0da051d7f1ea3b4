/*
 * Asks the server to delete the partners listed in partnerIds for userId and passes the reply's
 * resultCode and message to a DeletePartnerListener. deletePartner sets the listener before the
 * call starts, since onResponse calls it without a null check.
 */
package com.fendarix.request;

import android.content.Context;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletePartnerRequest extends HttpRequest{
	
	private DeletePartnerListener listener = null;

	private String message = "操作失败，请稍后重试";
	private String resultCode = "";

	
	public void deletePartner(String userId,String partnerIds,DeletePartnerListener listener,Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// partnerIds is sent as one string value, exactly as given.
		params.put("partnerIds", partnerIds);
		
		this.listener = listener;
		request("http://www.service.example/myschool/service/partner/deletePartner",params,HttpMethod.GET,CommonUtils.isNetworkAvailable(context));
	}
	
	
	
	@Override
	public void onResponse(String response, boolean hadError) {
		// A failed call or empty body skips parsing, leaving resultCode "" and the preset message.
		if(response != null && !"".equals(response) && !hadError){
			parseJson(response);
		}
		listener.onResult(resultCode,message,hadError);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);

			// A null or absent key becomes "", so a reply without a message replaces the preset
			// with an empty string.
			message = json.isNull("message") ? "":json.getString("message");
			resultCode = json.isNull("resultCode") ? "":json.getString("resultCode");
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public static interface DeletePartnerListener{
		void onResult(String resultCode,String message,boolean hadError);
	}

}
