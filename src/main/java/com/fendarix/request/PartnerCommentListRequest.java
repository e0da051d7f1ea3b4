/*
 * Loads a page of comments for a partner and maps each entry of partnerCommentList to a
 * CommentItem, including the fields that describe which comment it replies to. requestCommentList
 * keeps the callback. onResponse parses only a non-empty, error-free body and then calls back with
 * resultCode and the shared items list.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.CommentItem;
import com.belvatra.fendarix.util.CommonUtils;

public class PartnerCommentListRequest extends HttpRequest {
	private PartnerCommentListCallback callback = null;
	
	/**
	 * The same list object is handed to the callback every time and cleared on each parse. A
	 * caller that keeps the reference will see it change on the next response.
	 */
	private List<CommentItem> items = new ArrayList<CommentItem>();
	private String resultCode = "";
	
	public void requestCommentList(String partnerId, String lastNo, String pageSize, String isup, PartnerCommentListCallback callback, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("partnerId", partnerId);
		params.put("lastNo", lastNo);
		params.put("pageSize", pageSize);
		// All paging values are passed through unchanged as strings.
		params.put("isup", isup);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/service/partner_comment/query", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		if (result != null && !"".equals(result) && !error) {
			parseCommentList(result);
		}
		//解析结束，回调调用方
		callback.onResult(resultCode, items, error);
	}
	
	private void parseCommentList(String result) {	
		try {
			// The list is cleared before parsing so a new page replaces the last one instead of
			// extending it.
			items.clear();
			JSONObject object = new JSONObject(result);
        	resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
        	
            // getJSONArray throws when partnerCommentList is missing or is not an array. The list
            // is then left empty, while resultCode has already been set.
            JSONArray array = object.getJSONArray("partnerCommentList");
            for (int i = 0; i < array.length(); i++) {
            	JSONObject item = (JSONObject)array.opt(i);
            	CommentItem comment = new CommentItem();  
            	// Every field is read as a string, with "" for a null or missing key, so this
            	// parser never passes null to the setters.
            	comment.setId(item.isNull("partnerCommenid") ? "" : item.getString("partnerCommenid"));
            	comment.setTime(item.isNull("time") ? "" : item.getString("time")); //时间
            	comment.setContent(item.isNull("commentContent") ? "" : item.getString("commentContent"));
            	comment.setAvatarUrl(item.isNull("userImg") ? "" : item.getString("userImg")); //用户头像url
            	comment.setUserId(item.isNull("userId") ? "" : item.getString("userId"));
            	comment.setUserName(item.isNull("userName") ? "" : item.getString("userName")); //用户名
            	
            	// These four fields describe the replied-to comment and its author. When the keys
            	// are absent or null, the reply fields become "".
            	comment.setReplyToCommentId(item.isNull("factivitycommentid") ? "" : item.getString("factivitycommentid"));//回复id
            	comment.setReplyToAvatarUrl(item.isNull("fimgUrl") ? "" : item.getString("fimgUrl")); //回复他人 他人图像
            	comment.setReplyToUserId(item.isNull("fmemberid") ? "" : item.getString("fmemberid")); //回复他人 此id
            	comment.setReplyToName(item.isNull("fname") ? "" : item.getString("fname")); //回复他人的人的名字
            	
            	items.add(comment);
            }
            
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public interface PartnerCommentListCallback {
		public void onResult(String resultCode, List<CommentItem> comments, boolean error);
	}

}
