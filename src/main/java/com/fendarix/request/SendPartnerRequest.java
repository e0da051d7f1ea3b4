/*
 * Publishes a partner post with content, contact phone, type, full and small image URLs and a
 * config value for the given user and school, then reports resultCode and message to a
 * SendPartnerListener. Unlike the other request methods here, sendPartner takes the Context before
 * the listener.
 */
package com.fendarix.request;

import android.content.Context;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPartnerRequest extends HttpRequest{
	
	private SendPartnerListener listener = null;

	private String resultCode = "";
	private String message = "发布失败";
	
	public void sendPartner(String userId,String schoolId,String content,String telPhone,boolean enableTel,String typeId, String imageUrl,String  minImageUrl,String config,Context context,SendPartnerListener listener){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId",userId);
		// instituteId is always sent as an empty string.
		params.put("instituteId","");
		params.put("schoolId", schoolId);
		params.put("content", content);
		params.put("telphone", telPhone);
		// The boolean is sent as the text "yes" or "no".
		params.put("isStartTel", enableTel?"yes":"no");
		params.put("typeId", typeId);
		params.put("imgSrc", imageUrl);
		params.put("imgSrc_min", minImageUrl);
		// The config argument goes out under the key "swhbwh".
		params.put("swhbwh", config);
		
		this.listener = listener;
		request("http://www.service.example/myschool/service/partner/send_partner",params,HttpMethod.POST,CommonUtils.isNetworkAvailable(context));
	}
	
	
	
	@Override
	public void onResponse(String response, boolean hadError) {
		// A failed call or empty body skips parsing, so the listener gets resultCode "" and the
		// preset message.
		if(response != null && !"".equals(response) && !hadError){
			parseJson(response);
		}
		listener.onResult(resultCode,message,hadError);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);

			// A null or absent message becomes "", replacing the preset.
			message = json.isNull("message") ? "":json.getString("message");
			resultCode = json.isNull("resultCode") ? "":json.getString("resultCode");
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public static interface SendPartnerListener{
		void onResult(String resultCode,String message,boolean hadError);
	}

}
