/*
 * Loads one partner post by partnerId for userId, fills a PartnerItem, marks whether the post
 * belongs to that user and passes resultCode, message and the item to a PartnerDetailListener.
 * loadPartnerDetail saves the caller's userId in currentUserId before starting the request,
 * because parseJson, run later from onResponse, compares it with the poster's id.
 */
package com.fendarix.request;

import android.content.Context;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerDetailRequest extends HttpRequest {
	
	private PartnerDetailListener listener = null;

	/**
	 * Filled in place and passed to the listener even when nothing was parsed.
	 */
	private PartnerItem partner = new PartnerItem();
	private String message = "数据请求失败";
	private String resultCode = "";
	
	/**
	 * Empty until loadPartnerDetail stores the caller's id in it.
	 */
	private String currentUserId = "";
	
	public void loadPartnerDetail(String partnerId,String userId,PartnerDetailListener listener,Context context){
		currentUserId = userId;
		Map<String, String> params = new HashMap<String, String>();
		params.put("partnerId", partnerId);
		params.put("userId",userId);
		
		this.listener = listener;
		request("http://www.service.example/myschool/service/partnerDetail/query",params,HttpMethod.GET,CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String response, boolean hadError) {
		if(response != null && !"".equals(response) && !hadError){
			parseJson(response);
		}
		listener.onResult(resultCode,message,partner,hadError);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);

			message = json.isNull("message") ? "":json.getString("message");
			resultCode = json.isNull("resultCode") ? "":json.getString("resultCode");
			
			// Each value is stored in several PartnerItem fields at once; an absent or null key
			// gives "".
			partner.content = partner.summary = json.isNull("content") ? "":json.getString("content");
			partner.isStartTel = partner.callable = json.isNull("isStartTel") ? "":json.getString("isStartTel");
			partner.telphone = partner.phone = json.isNull("telphone") ? "":json.getString("telphone");
			
			partner.userImgUrl = partner.headerUrl = partner.avatar = json.isNull("userImgUrl") ? "":json.getString("userImgUrl");
			// Counts stay strings, and an absent likeNum gives "" rather than "0".
			partner.likeNum = partner.likeCount = partner.praiseCount = json.isNull("likeNum") ? "":json.getString("likeNum");
			partner.commentNum = partner.msgCount = partner.lastId = json.isNull("commentNum") ? "":json.getString("commentNum");
			partner.partnerId = partner.id = json.isNull("partnerId") ? "":json.getString("partnerId");
			partner.imgurl = partner.imageUrl = partner.photoUrl = partner.photo = json.isNull("imgurl") ? "":json.getString("imgurl");
			
			partner.userId = json.isNull("userId") ? "":json.getString("userId");
			partner.userName = partner.name = json.isNull("userName") ? "":json.getString("userName");
			partner.time = json.isNull("time") ? "":json.getString("time");
			partner.typeName = partner.category = json.isNull("typeName") ? "":json.getString("typeName");
			partner.youisLike = partner.likedByUser = partner.liked = json.isNull("youisLike") ? "":json.getString("youisLike");
			
			// True only when the saved id equals the reply's userId exactly: "42" and "42" give
			// true, while "42" and a missing userId, read as "", give false.
			partner.setMine(currentUserId.equals(partner.userId));
			
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the same PartnerItem instance the request filled.
	 */
	public static interface PartnerDetailListener{
		void onResult(String resultCode,String message, PartnerItem partner,boolean hadError);
	}

}
