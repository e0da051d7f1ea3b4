/*
 * Fetches the tool item list for one school with a GET request and hands it to a DaojuCallback.
 * requestDaoju stores the callback and starts the request. onResponse parses only a non-empty body
 * received without a network failure, then always reports the instance fields. A reused instance
 * therefore reports its previous values when a response is skipped.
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
import com.belvatra.fendarix.model.ToolItem;
import com.belvatra.fendarix.util.CommonUtils;

public class DaojuRequest extends HttpRequest {

	private DaojuCallback callback = null;
	private List<ToolItem> daojus = new ArrayList<ToolItem>();
	/**
	 * The default message reaches the callback unchanged when the body is empty or the network
	 * failed, because parseResponse does not run then.
	 */
	private String message = "加载失败";
	private String resultCode = "";

	public void requestDaoju(String schoolId, DaojuCallback callback, Context cxt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("schoolId", schoolId);

		this.callback = callback;
		
		request("http://www.school-portal.example/myschool/service/daoju",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		// callback is assigned only in requestDaoju, so that method must run before a response
		// arrives.
		callback.onResult(resultCode, message, daojus, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {
			
			// Clearing the list first stops a reused instance from appending to older items. If
			// parsing fails later, for example because "daojus" is missing, the list stays empty
			// while message and resultCode already hold the new values.
			daojus.clear();
			
			JSONObject result = new JSONObject(content);
			message = result.isNull("message") ? "" : result
					.getString("message");
			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");


			JSONArray daojuList = result.getJSONArray("daojus");
			for (int i = 0; i < daojuList.length(); i++) {
				JSONObject o = (JSONObject) daojuList.opt(i);
				ToolItem tool = new ToolItem();

				tool.setArgument(o.isNull("argument") ? "" : o.getString("argument"));
				tool.setArgumentValue(o.isNull("argumentnumber") ? ""
						: o.getString("argumentnumber"));

				tool.setIconUrl(o.isNull("img") ? "" : o.getString("img"));
				tool.setName(o.isNull("name") ? "" : o.getString("name"));
				tool.setUrl(o.isNull("url") ? "" : o.getString("url"));

				daojus.add(tool);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
		}
	}

	public interface DaojuCallback {
		public void onResult(String resultCode, String message,
				List<ToolItem> daojus, boolean isNetworkFail);
	}
}
