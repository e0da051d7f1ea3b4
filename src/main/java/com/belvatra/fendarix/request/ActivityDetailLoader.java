/*
 * Fetches one activity's detail and keeps the raw reply text in a file rather than parsing it into
 * fields at once. load remembers the listener, context and activity id, then posts the query.
 * onResponse reads only resultCode from the reply: on "1" it writes the whole reply to the
 * activity's cache file and reports -1, and otherwise it reports 1. The static toRecord later
 * turns that cached text into an ActivityDetail, so the network path and the parsing path share
 * only the file written here.
 */
package com.belvatra.fendarix.request;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.ActivityDetail;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动详情请求：返回内容存入活动详情缓存文件，由 toRecord 解析
 */
public class ActivityDetailLoader extends HttpRequest {
	/** 正在显示头像的视图 */
	public static View curView;

	/**
	 * Called from onResponse with no null check, so load must have supplied a listener before any
	 * reply arrives.
	 */
	private LoadListener listener = null;
	private Context context;
	private String activityId;
	private String resultCode = "";

	/**
	 * 获取活动详情，存入缓存文件后回调 onSuccess(-1)
	 *
	 * @param userId     用户标识
	 * @param activityId 活动标识
	 * @param showMode   显示方式
	 */
	public void load(String userId, String activityId, String showMode, LoadListener listener, Context cxt) {
		// Kept on the instance because onResponse needs the context and activity id later to name
		// the cache file.
		this.listener = listener;
		this.context = cxt;
		this.activityId = activityId;

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("activityId", activityId);
		params.put("showMode", showMode);

		// The last argument is whether CommonUtils reports a usable network at the moment of the
		// call.
		request("http://www.club-app.example/myschool/service/activityDetail/query",
				params, HttpMethod.POST, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String result, boolean isNetworkFail) {
		// An empty reply or a network failure skips parsing, so resultCode keeps its current
		// value; on a fresh instance that is "", and the reply is reported as 1.
		if (result != null && !"".equals(result) && !isNetworkFail) {
			parseResponse(result);
		}

		// Only the exact string "1" counts as success; any other code, including "" from a missing
		// key, goes to onSuccess(1).
		if (resultCode.equals("1")) {
			// Stores the unparsed reply under a file name derived from the context and activity
			// id, so a later toRecord call can rebuild the detail from it.
			CacheUtils.writeFile(CommonUtils.getHuoDongFileName(context, activityId), result);
			listener.onSuccess(-1);
		} else {
			listener.onSuccess(1);
		}
	}

	private void parseResponse(String result) {
		try {

			JSONObject object = new JSONObject(result);

			// A missing or JSON-null resultCode becomes "", which onResponse treats as failure.
			resultCode = object.isNull("resultCode") ? "" : object.getString("resultCode");

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	/**
	 * 解析缓存的活动详情
	 *
	 * @param result 缓存文件内容
	 */
	public static ActivityDetail toRecord(String result) {
		ActivityDetail record = new ActivityDetail();
		try {

			// With no "activity" object this throws, and the catch returns the record with no
			// setter called; a failure partway leaves the fields set before it filled in.
			JSONObject activity = new JSONObject(result).getJSONObject("activity");

			// Each field falls back to "" when its key is missing or null; getString also turns a
			// JSON number into its text, so "joinNum": 12 becomes "12".
			record.setName(activity.isNull("name") ? "" : activity.getString("name"));
			record.setStartTime(activity.isNull("startTime") ? "" : activity.getString("startTime"));
			record.setEndTime(activity.isNull("endTime") ? "" : activity.getString("endTime"));
			record.setOnline(activity.isNull("isOnline") ? "" : activity.getString("isOnline"));
			record.setApplyStartTime(activity.isNull("applyStartTime") ? "" : activity.getString("applyStartTime"));
			// The server's "sysTime" key fills the server-time field; several keys differ from
			// setter names, such as isAttend, imgUrl and interestedNum.
			record.setServerTime(activity.isNull("sysTime") ? "" : activity.getString("sysTime"));
			record.setApplyEndTime(activity.isNull("applyEndTime") ? "" : activity.getString("applyEndTime"));
			record.setLocation(activity.isNull("location") ? "" : activity.getString("location"));
			record.setDetailInfo(activity.isNull("detailInfo") ? "" : activity.getString("detailInfo"));
			record.setTags(activity.isNull("tags") ? "" : activity.getString("tags"));
			record.setHost(activity.isNull("host") ? "" : activity.getString("host"));
			record.setInterested(activity.isNull("isInterested") ? "" : activity.getString("isInterested"));
			record.setAttended(activity.isNull("isAttend") ? "" : activity.getString("isAttend"));
			record.setImageUrl(activity.isNull("imgUrl") ? "" : activity.getString("imgUrl"));
			record.setSignUp(activity.isNull("signUp") ? "" : activity.getString("signUp"));
			record.setJoinNum(activity.isNull("joinNum") ? "" : activity.getString("joinNum"));
			record.setInterestNum(activity.isNull("interestedNum") ? "" : activity.getString("interestedNum"));

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
		return record;
	}

	/**
	 * A callback shape carrying the result code, message, parsed record and network-failure flag
	 * together.
	 */
	public interface DetailResultListener {
		public void onDetailLoaded(String resultCode, String message, ActivityDetail record, boolean isNetworkFail);
	}
}
