/*
 * Loads one news item by newsId, fills an Advisory from the JSON reply and hands resultCode,
 * message and that Advisory to a NewsDetailListener. Each JSON value is copied into several
 * Advisory fields that then hold the same text.
 */
package com.fendarix.request;

import android.content.Context;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailRequest extends HttpRequest{
	/**
	 * getInstance builds a new request on every call and stores it here, replacing the previous
	 * one.
	 */
	public static NewsDetailRequest instance = null;

	private NewsDetailListener listener = null;
	
	/**
	 * One Advisory per request object, filled in place; the same object goes to the listener even
	 * when nothing was parsed, in which case it keeps its initial values.
	 */
	private Advisory news = new Advisory();
	
	private String message = "加载失败";
	private String resultCode = "";
	
	public static NewsDetailRequest getInstance(){
		instance = new NewsDetailRequest();
		return instance;
	}
	
	public void loadNewsDetail(String newsId,NewsDetailListener listener,Context context){
		Map<String, String> params = new HashMap<String, String>();
		params.put("newsId", newsId);
		
		this.listener = listener;
		request("http://www.service.example/myschool/service/newsDetail/query",params,HttpMethod.GET,CommonUtils.isNetworkAvailable(context));
	}
	
	
	
	@Override
	public void onResponse(String response, boolean hadError) {
		if(response != null && !"".equals(response) && !hadError){
			parseJson(response);
		}
		// The listener must be non-null and is called whether or not the body was parsed.
		listener.onResult(resultCode,message,news,hadError);
	}
	
	private void parseJson(String response) {
		try {
			JSONObject json = new JSONObject(response);

			message = json.isNull("message") ? "":json.getString("message");
			resultCode = json.isNull("resultCode") ? "":json.getString("resultCode");
			
			// Chained assignment: content and abstractText both get the content value, or "" when
			// the key is absent or null.
			news.content = news.abstractText = json.isNull("content") ? "":json.getString("content");
			news.newsId = news.id = json.isNull("newsId") ? "":json.getString("newsId");
			news.infoName = news.name = news.title = json.isNull("infoName") ? "":json.getString("infoName");
			news.imgUrl = news.coverUrl = news.imageUrl = json.isNull("imgUrl") ? "":json.getString("imgUrl");
			news.associationId = json.isNull("associationId") ? "":json.getString("associationId");
			
			// Read with the exact key "associatioNname"; JSON keys are case-sensitive, so a reply
			// using any other spelling leaves these fields "".
			news.associationName = news.publisher = news.association = json.isNull("associatioNname") ? "":json.getString("associatioNname");
			news.time = news.releaseTime = json.isNull("time") ? "":json.getString("time");
			news.typeName = news.type = json.isNull("typeName") ? "":json.getString("typeName");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}
	
	public static interface NewsDetailListener{
		void onResult(String resultCode,String message, Advisory item,boolean hadError);
	}
	
	

}
