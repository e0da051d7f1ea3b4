/*
 * Requests a user's message counts over GET and reduces the server's per-type count string to one
 * total. MessageCountCallback receives that total with resultCode and message. Parsing runs only
 * for a non-empty, error-free body, but the callback fires regardless.
 */
package com.fendarix.request;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

public class MessageCountRequest extends HttpRequest {
	private MessageCountCallback callback = null;
	
	private int totalCount = 0;
	
	private String message = "加载失败";
	private String resultCode = "";
	
	public void requestMessageCount(String userLoginName, String userId, MessageCountCallback callback, Context context) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userLoginName", userLoginName);
		params.put("userId", userId);
		
		this.callback = callback;
		request("http://www.campus.example/myschool/queryMessageHasRead/countall", params, HttpRequest.HttpMethod.GET, CommonUtils.isNetworkAvailable(context));
	}
	
	@Override
	public void onResponse(String result, boolean error) {
		if (result != null && !"".equals(result) && !error) {
			parseCount(result);
		}
		//解析结束，回调调用方
		callback.onResult(resultCode, message, totalCount, error);
	}
	
	private void parseCount(String result) {		
		try {
			// The total is reset first so a reused instance does not add to an earlier total.
			totalCount = 0;
        	JSONObject object = new JSONObject(result);
        	// These keys are read without isNull checks, so a missing key throws into the catch
        	// below.
        	message = object.getString("message");
        	resultCode = object.getString("resultCode");
        	String countStr = object.getString("count");
                    	
        	//格式为 "类型:数量,类型:数量"
        	String entries[] = countStr.split(",");
        	for (String entry : entries) {
        		String pair[] = entry.split(":");
        		int type = Integer.valueOf(pair[0]);
        		if (type == 4) { //类型4不统计
        			continue;
        		}
        		totalCount += Integer.valueOf(pair[1]);
        	}
        	Log.e("QIAN", "msgCount:" + totalCount);
		} catch (Exception e) {
			System.out.println("Jsons parse error !");
		}
	}
	
	public interface MessageCountCallback {
		public void onResult(String resultCode, String message, int count, boolean error);
	}

}
