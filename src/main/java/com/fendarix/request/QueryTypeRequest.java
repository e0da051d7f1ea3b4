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
import com.belvatra.fendarix.model.StringPairC;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

public class QueryTypeRequest extends HttpRequest {
	/**
	 * Not assigned by any method in this class.
	 */
	public static QueryTypeRequest instance = null;

	private QueryTypeCallback callback = null;
	private List<StringPairC> types = new ArrayList<StringPairC>();
	private String resultCode = "";

	/**
	 * Stays false in instances built by toTypes, so reading the cache never rewrites it.
	 */
	private boolean saveToCache;
	private String type;
	private Context context;

	public void requestQueryType(boolean saveToCache, String schoolId, String type,
			Context cxt, QueryTypeCallback callback) {

		this.saveToCache = saveToCache;
		context = cxt;
		this.type = type;

		Map<String, String> params = new HashMap<String, String>();
		params.put("schoolId", schoolId);
		params.put("type", type);

		this.callback = callback;

		request("http://www.school-portal.example/myschool/service/query_type",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}
		callback.onResult(resultCode, types, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {
			// Clear first so repeated requests on one instance do not duplicate types.
			types.clear();

			JSONObject result = new JSONObject(content);
			resultCode = result.isNull("resultCode") ? "" : result.getString("resultCode");

			// Caches the raw body under the type key only for codes "1" or "3" after trimming.
			// Caching happens before the list parse, so a body missing "typeList" is still stored.
			if (saveToCache & (resultCode.trim().equals("1") | resultCode.trim().equals("3"))) {
				CacheUtils.saveCache(context, type, content);
			}

			JSONArray typeList = result.getJSONArray("typeList");

			for (int i = 0; i < typeList.length(); i++) {
				JSONObject obj = (JSONObject) typeList.opt(i);
				StringPairC pair = new StringPairC();
				// left holds the id and right the display name.
				pair.left = obj.isNull("id") ? "" : obj.getString("id");
				pair.right = obj.isNull("name") ? "" : obj.getString("name");
				types.add(pair);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	/**
	 * 解析缓存的类别列表
	 */
	public static List<StringPairC> toTypes(String content) {
		// Parses cached JSON without any network call. Null or empty input yields an empty list.
		QueryTypeRequest request = new QueryTypeRequest();
		if (content != null && !"".equals(content)) {
			request.parseResponse(content);
		}
		return request.types;
	}

	public interface QueryTypeCallback {
		public void onResult(String resultCode, List<StringPairC> types, boolean isNetworkFail);
	}
}
