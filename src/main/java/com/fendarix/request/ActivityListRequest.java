/*
 * Loads one page of activities for a category and hands the parsed list to a callback. request
 * records whether to cache and under which key, builds the form parameters and posts them;
 * onResponse parses a non-empty reply and then always calls the callback. parseResponse fills the
 * shared activities list and, when caching is on and the code is "1" or "2", saves the raw reply
 * under the category. The static toActivities reuses the same parser on cached text through a
 * fresh instance that has caching off, so parsing from the cache never writes back to it.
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
import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动列表请求
 */
public class ActivityListRequest extends HttpRequest {

	private HuoDongListCallback callback = null;
	private String resultCode = "";
	/**
	 * Default message, passed to the callback unchanged when no reply is parsed.
	 */
	private String message = "加载失败";
	/**
	 * One list per instance; the callback receives this same object each time, so a caller holding
	 * it sees it cleared by the next parse.
	 */
	private List<ActivityItem> activities = new ArrayList<ActivityItem>();

	private boolean saveToCache;
	private String cacheKey;
	private Context context;

	/**
	 * 从服务器获取活动列表
	 *
	 * @param saveToCache    是否缓存返回内容（按类别缓存）
	 * @param userId         用户标识
	 * @param schoolId       学校标识
	 * @param associationId  社团标识（类别 6）
	 * @param type           类别：0 最热，1 最新，2 马上开始，3 我的关注，4 感兴趣的，5 参加的，6 社团历史活动
	 * @param lastNo         起始位码
	 * @param pageSize       每页长度
	 * @param minId          当前页码标识
	 * @param validNum       已加载的有效活动数
	 * @param invalidNum     已加载的已结束活动数
	 */
	public void request(boolean saveToCache, String userId, String schoolId,
			String associationId, String type, String lastNo, String pageSize,
			int minId, int validNum, int invalidNum,
			HuoDongListCallback callback, Context cxt) {

		this.saveToCache = saveToCache;
		context = cxt;
		// The category becomes the cache key, so each category keeps its own cached reply under
		// the context's class.
		cacheKey = type;

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("schoolId", schoolId);
		params.put("associationId", associationId);
		params.put("type", type);
		params.put("lastNo", lastNo);
		params.put("pageSize", pageSize);
		// The page counters travel as decimal strings, such as minId 20 becoming "20".
		params.put("minId", minId + "");
		params.put("validNum", validNum + "");
		params.put("invalidNum", invalidNum + "");

		this.callback = callback;

		request("http://www.club-app.example/myschool/service/activityList/query",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	/**
	 * Another name for request, with the same arguments in the same order.
	 */
	public void requestActivityList(boolean saveToCache, String userId, String schoolId,
			String associationId, String type, String lastNo, String pageSize,
			int minId, int validNum, int invalidNum,
			HuoDongListCallback callback, Context cxt) {
		request(saveToCache, userId, schoolId, associationId, type, lastNo, pageSize,
				minId, validNum, invalidNum, callback, cxt);
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		// With no usable reply parsing is skipped, yet the callback below still runs, on a fresh
		// instance with code "", the default message and an empty list.
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		// callback is used without a null check, so request must have set it first.
		callback.onLoaded(resultCode, message, activities, isNetworkFail);
	}

	private void parseResponse(String content) {
		try {

			// Cleared before parsing so each reply replaces the list instead of adding to it;
			// invalid JSON leaves it empty.
			activities.clear();
			JSONObject result = new JSONObject(content);

			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");
			message = result.isNull("message") ? "" : result
					.getString("message");
			// The & and | operators give the same result as && and || here; for example,
			// saveToCache true with code "2" saves the raw reply even if the activityList array
			// below turns out to be missing.
			if (saveToCache & (resultCode.equals("1") | resultCode.equals("2"))) {
				CacheUtils.saveCache(context, cacheKey, content);
			}

			// A missing activityList throws and the catch ends parsing, leaving an empty list
			// while resultCode and message stay set.
			JSONArray activityList = result.getJSONArray("activityList");

			for (int i = 0; i < activityList.length(); i++) {
				// opt returns the element at i, and the cast expects each element to be a JSON
				// object.
				JSONObject obj = (JSONObject) activityList.opt(i);
				ActivityItem item = new ActivityItem();

				// Several keys are renamed, such as activityId to id, clickRate to clickCount and
				// imgUrl to coverImage; each missing or null key becomes "".
				item.id = obj.isNull("activityId") ? "" : obj.getString("activityId");
				item.name = obj.isNull("name") ? "" : obj.getString("name");
				item.startTime = obj.isNull("startTime") ? "" : obj.getString("startTime");
				item.endTime = obj.isNull("endTime") ? "" : obj.getString("endTime");
				item.applyStartTime = obj.isNull("applyStartTime") ? "" : obj.getString("applyStartTime");
				item.applyEndTime = obj.isNull("applyEndTime") ? "" : obj.getString("applyEndTime");
				item.location = obj.isNull("location") ? "" : obj.getString("location");
				item.tags = obj.isNull("tags") ? "" : obj.getString("tags");
				item.host = obj.isNull("host") ? "" : obj.getString("host");
				item.clickCount = obj.isNull("clickRate") ? "" : obj.getString("clickRate");
				item.joinCount = obj.isNull("joinNum") ? "" : obj.getString("joinNum");
				item.interestCount = obj.isNull("interestedNum") ? "" : obj.getString("interestedNum");
				item.daysToStart = obj.isNull("daysToStart") ? "" : obj.getString("daysToStart");
				item.coverImage = obj.isNull("imgUrl") ? "" : obj.getString("imgUrl");
				item.interested = obj.isNull("isInterested") ? "" : obj.getString("isInterested");
				item.showMode = obj.isNull("showMode") ? "" : obj.getString("showMode");
				item.urgentFlag = obj.isNull("urgentFlag") ? "" : obj.getString("urgentFlag");
				item.status = obj.isNull("status") ? "" : obj.getString("status");
				item.state = obj.isNull("state") ? "" : obj.getString("state");

				// An item is added only after all its fields are read, so an exception partway
				// drops that item and the rest while keeping earlier ones.
				activities.add(item);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	/**
	 * 解析缓存的活动列表
	 */
	public static List<ActivityItem> toActivities(String content) {
		// A fresh instance has saveToCache false and no context, so parsing cached text never
		// triggers saveCache.
		ActivityListRequest request = new ActivityListRequest();
		// null or "" skips parsing and returns the new, empty list.
		if (content != null && !"".equals(content)) {
			request.parseResponse(content);
		}
		return request.activities;
	}

	/**
	 * Called once per reply with the code, message, parsed list and network-failure flag.
	 */
	public interface HuoDongListCallback {
		public void onLoaded(String resultCode, String message,
				List<ActivityItem> activities, boolean isNetworkFail);
	}

}
