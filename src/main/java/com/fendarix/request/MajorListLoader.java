/*
 * Loads the majors of one institute and delivers them through MajorListListener as StringPair
 * items, with majorId as code and name as description. requestMajorList and loadMajorList start
 * the same POST. onResponse parses a non-empty reply without network failure, then always calls
 * back.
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
import com.belvatra.fendarix.model.StringPair;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 分院专业列表请求
 */
public class MajorListLoader extends HttpRequest {

	private MajorListListener callback = null;
	private String resultCode = "";
	/**
	 * This list is reused across calls and handed to the callback itself, so a later successful
	 * load clears and refills the list the caller received.
	 */
	private List<StringPair> majors = new ArrayList<StringPair>();

	/**
	 * 获取分院的专业列表
	 *
	 * @param instituteId 分院标识
	 */
	public void requestMajorList(String instituteId, Context cxt, MajorListListener callback) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("instituteId", instituteId);

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/majorList/query",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	public void loadMajorList(String instituteId, Context cxt, MajorListListener callback) {
		requestMajorList(instituteId, cxt, callback);
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		callback.onMajorsLoaded(resultCode, majors, isNetworkFail);
	}

	private void parseResponse(String content) {
		try {

			// Clearing happens only when a reply is parsed. On a network failure, the list from
			// the last parse on this instance is passed again, or an empty one at first.
			majors.clear();
			JSONObject result = new JSONObject(content);

			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");

			// A missing or null majorList throws here, leaving the list empty but resultCode
			// already set.
			JSONArray majorList = result.getJSONArray("majorList");

			for (int i = 0; i < majorList.length(); i++) {
				JSONObject obj = (JSONObject) majorList.opt(i);
				StringPair major = new StringPair();
				major.setCode(obj.isNull("majorId") ? "" : obj.getString("majorId"));
				major.setDescription(obj.isNull("name") ? "" : obj.getString("name"));
				majors.add(major);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	/**
	 * 回调接口。实现 onMajorsLoaded 或 onResult 之一即可。
	 */
	public interface MajorListListener {
		/**
		 * The default forwards to onResult, so a listener may override either method.
		 */
		public default void onMajorsLoaded(String resultCode, List<StringPair> majors, boolean isNetworkFail) {
			onResult(resultCode, majors, isNetworkFail);
		}

		public default void onResult(String resultCode, List<StringPair> majors, boolean isNetworkFail) {
		}
	}
}
