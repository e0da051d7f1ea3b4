/*
 * Requests a page of associations for a school, optionally limited to the ones a user follows. It
 * turns the associationList array into AssociationItem objects and passes them to
 * AssociationListCallback. requestAssociationList records the cache switch, context and cache key
 * before the GET call. parseAssociationList then writes successful raw responses to CacheUtils
 * under that key, so toAssociations can rebuild the same list from cached text without a network
 * call.
 */
package com.fendarix.request;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

public class AssociationListRequest extends HttpRequest {
	private Context context;
	private boolean cacheEnabled;
	/**
	 * This is the cache key: the association type id, or "myCare" when a userId is given.
	 */
	private String type;
	
	private AssociationListCallback callback = null;
	
	private List<AssociationItem> items = new ArrayList<AssociationItem>();
	private String resultCode = "";
	
	public void requestAssociationList(boolean cacheEnabled, String schoolId, String userId, 
			String associationTypeId, String orderStrategy, String lastNo, String pageSize, 
			Context context, AssociationListCallback callback) {
		this.cacheEnabled = cacheEnabled;
		this.context = context;
		this.type = associationTypeId;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("SchoolId", schoolId);
		//传入用户时按关注列表缓存
		if (!userId.equals("")) {
			params.put("userId", userId);
			this.type = "myCare";
			Log.e("QIAN", associationTypeId + ":" + userId);
		}
		params.put("AssociationTypeId", associationTypeId);
		params.put("orderStrategy", orderStrategy);
		params.put("lastNo", lastNo);
		params.put("pageSize", pageSize);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/service/associationList/query", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		if (result != null && !"".equals(result) && !error) {
			parseAssociationList(result);
		}
		//解析结束，回调调用方
		callback.onResult(resultCode, items, error);
	}
	
	private void parseAssociationList(String result) {		
		try {
			// The list is cleared before parsing so a reused instance does not append the new page
			// to the previous one. If the body is not a JSON object, the list stays empty.
			items.clear();
			JSONObject object = new JSONObject(result);
        	resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");
        	
        	//缓存成功返回的结果
        	if (cacheEnabled & (resultCode.equals("1") | resultCode.equals("2"))) {
    			CacheUtils.saveCache(context, type, result);
        	}
        	
            JSONArray array = object.getJSONArray("associationList");
            for (int i = 0; i < array.length(); i++) {
            	JSONObject obj = (JSONObject)array.opt(i);
            	AssociationItem association = new AssociationItem();
            	// Each chained assignment sets two fields to the same value: imgUrl and coverUrl,
            	// associationId and id, and shortName and name.
            	association.imgUrl = association.coverUrl = obj.isNull("imgUrl") ? "" : obj.getString("imgUrl");
            	association.associationId = association.id = obj.isNull("associationId") ? "" : obj.getString("associationId");
            	association.shortName = association.name = obj.isNull("shortName") ? "" : obj.getString("shortName");
            	
            	items.add(association);
            }
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}
	
	/**
	 * 解析缓存的社团列表
	 */
	public static List<AssociationItem> toAssociations(String content) {
		// A fresh instance has cacheEnabled false, so parsing cached text never writes the cache
		// again. Null or "" content yields an empty list.
		AssociationListRequest request = new AssociationListRequest();
		if (content != null && !"".equals(content)) {
			request.parseAssociationList(content);
		}
		return request.items;
	}

	public interface AssociationListCallback {
		public void onResult(String resultCode, List<AssociationItem> associations, boolean error);
	}

}
