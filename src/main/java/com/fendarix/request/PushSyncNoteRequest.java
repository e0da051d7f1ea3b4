/*
 * Fetches a page of notices for a user, converts the list array into MessageItem objects, and
 * returns them with resultCode and message through PushSyncNoteCallback. requestSyncNotes saves
 * the cache switch, the context and the type parameter, which also serves as the cache key.
 * parseSyncNotes writes successful raw bodies to CacheUtils under that key, and toMessages later
 * rebuilds a list from such cached text. requestPushNotes forwards its arguments unchanged to
 * requestSyncNotes, so both share one endpoint and the same behaviour.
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
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

//公告列表
public class PushSyncNoteRequest extends HttpRequest {
	private Context context;
	private boolean cacheEnabled;
	/**
	 * This value is both the type query parameter and the CacheUtils key, so cached pages are kept
	 * apart by type.
	 */
	private String type;
	
	private PushSyncNoteCallback callback = null;
	
	private List<MessageItem> items = new ArrayList<MessageItem>();
	
	private String message = "加载失败";
	private String resultCode = "";
	
	public void requestSyncNotes(boolean cacheEnabled, String userLoginName, String userId, String lastMsgID, String pageSize, String type, String typeRead, PushSyncNoteCallback callback, Context context) {
		this.cacheEnabled = cacheEnabled;
		this.context = context;
		this.type = type;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userLoginName", userLoginName);
		params.put("userId", userId);
		params.put("lastMsgID", lastMsgID);
		params.put("pageSize", pageSize);
		params.put("type", type);
		params.put("typeRead", typeRead);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/jsonsys_queryAPushSyncNoteList/query", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	/**
	 * The arguments are passed through unchanged, so this sends the same request as
	 * requestSyncNotes.
	 */
	public void requestPushNotes(boolean cacheEnabled, String userLoginName, String userId, String lastMsgID, String pageSize, String type, String typeRead, PushSyncNoteCallback callback, Context context) {
		requestSyncNotes(cacheEnabled, userLoginName, userId, lastMsgID, pageSize, type, typeRead, callback, context);
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		if (result != null && !"".equals(result) && !error) {
			parseSyncNotes(result);
		}
		//解析结束，回调调用方
		callback.onResult(resultCode, message, items, error);
	}
	
	private void parseSyncNotes(String result) {
		try {
			items.clear();
			JSONObject object = new JSONObject(result);
        	// message and resultCode are read without isNull guards. A missing key throws, the
        	// catch then skips caching and item parsing, and the earlier values remain.
        	message = object.getString("message");
        	resultCode = object.getString("resultCode");
        	
        	//缓存成功返回的结果
        	if (cacheEnabled & (resultCode.equals("1") | resultCode.equals("3"))) {
    			CacheUtils.saveCache(context, type, result);
        	}
        	
            JSONArray array = object.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
            	JSONObject obj = (JSONObject)array.opt(i);
            	MessageItem note = new MessageItem();
            	// The server's id goes to relatedId, while msgID becomes messageId. readIs is kept
            	// as its raw string, and the link is read from the key usl_4.
            	note.setRelatedId(obj.isNull("id") ? "" : obj.getString("id"));
            	note.setContent(obj.isNull("msgContent") ? "" : obj.getString("msgContent"));
            	note.setMessageId(obj.isNull("msgID") ? "" : obj.getString("msgID"));
            	note.setType(obj.isNull("msgType") ? "" : obj.getString("msgType"));
            	note.setRead(obj.isNull("readIs") ? "" : obj.getString("readIs"));
            	note.setText(obj.isNull("remarks") ? "" : obj.getString("remarks"));
            	note.setSendTime(obj.isNull("sendTime") ? "" : obj.getString("sendTime"));
            	note.setUrl(obj.isNull("usl_4") ? "" : obj.getString("usl_4"));
            	items.add(note);
            }
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}
	
	/**
	 * 解析缓存的消息列表
	 */
	public static List<MessageItem> toMessages(String result) {
		// A fresh instance has cacheEnabled false and a null context, so parsing cached text does
		// not write back to the cache. Null or empty input returns an empty list.
		PushSyncNoteRequest request = new PushSyncNoteRequest();
		if (result != null && !"".equals(result)) {
			request.parseSyncNotes(result);
		}
		return request.items;
	}
	
	public interface PushSyncNoteCallback {
		public void onResult(String resultCode, String message, List<MessageItem> notes, boolean error);
	}

}
