/*
 * Loads one page of partner posts for a school, each with its comment list, and can cache the raw
 * response body. requestPartnerList records the cache settings and callback, then sends a GET with
 * the paging values lastNo and pageSize. onResponse parses a usable body into the partners list
 * and reports it through the callback. The static toPartners reuses the same parser on a cached
 * body, so cached and live data produce identical PartnerItem lists.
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
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

public class PartnerListRequest extends HttpRequest {

	private PartnerListCallback callback = null;
	private String resultCode = "";
	private List<PartnerItem> partners = new ArrayList<PartnerItem>();

	/**
	 * These three fields are set only by requestPartnerList. On an instance built by toPartners
	 * they stay false and null, so parsing there never writes to the cache.
	 */
	private boolean saveToCache;
	private String cacheKey;
	private Context context;

	public void requestPartnerList(boolean saveToCache, String schoolId,
			String content, String userId, String visitorId, String typeId,
			String fromTel, String lastNo, String pageSize,
			Context cxt, PartnerListCallback callback) {

		this.saveToCache = saveToCache;
		context = cxt;
		// The typeId parameter doubles as the cache key, which gives each type its own cached
		// page.
		cacheKey = typeId;

		Map<String, String> params = new HashMap<String, String>();
		params.put("schoolId", schoolId);
		params.put("content", content);
		// The caller's userId goes out as sendUserId and visitorId as visitId.
		params.put("sendUserId", userId);
		params.put("visitId", visitorId);
		params.put("typeId", typeId);
		params.put("isStartTel", fromTel);
		params.put("lastNo", lastNo);
		params.put("pageSize", pageSize);

		this.callback = callback;

		request("http://www.school-portal.example/myschool/service/partnerList/query",
				params, HttpMethod.GET, CommonUtils.isNetworkAvailable(cxt));
	}

	@Override
	public void onResponse(String content, boolean isNetworkFail) {
		if (content != null && !"".equals(content) && !isNetworkFail) {
			parseResponse(content);
		}

		callback.onResult(resultCode, partners, isNetworkFail);

	}

	private void parseResponse(String content) {
		try {

			partners.clear();
			JSONObject result = new JSONObject(content);

			resultCode = result.isNull("resultCode") ? "" : result
					.getString("resultCode");
			// The raw body is cached before the list is parsed. A body whose resultCode is "1" or,
			// after trimming, "2" is stored even if the list parsing below then fails.
			if (saveToCache & (resultCode.equals("1") | resultCode.trim().equals("2"))) {
				CacheUtils.saveCache(context, cacheKey, content);
			}

			JSONArray partnerList = result.getJSONArray("partnerList");

			for (int i = 0; i < partnerList.length(); i++) {
				JSONObject obj = (JSONObject) partnerList.opt(i);
				PartnerItem pi = new PartnerItem();

				// getJSONArray throws when a partner has no "partnerCommentList3". That aborts the
				// whole loop, and the partners parsed so far stay in the list.
				JSONArray commentList = obj.getJSONArray("partnerCommentList3");
				List<CommentItem> comments = new ArrayList<CommentItem>();
				for (int j = 0; j < commentList.length(); j++) {
					JSONObject cs = (JSONObject) commentList.opt(j);
					CommentItem comment = new CommentItem();

					comment.setId(cs.isNull("partnerCommenid") ? "" : cs
							.getString("partnerCommenid"));

					comment.setTime(cs.isNull("time") ? "" : cs.getString("time"));
					comment.setContent(cs.isNull("commentContent") ? "" : cs
							.getString("commentContent"));
					comment.setAvatarUrl(cs.isNull("userImg") ? "" : cs
							.getString("userImg"));

					// This runs after commentContent is read. A non-null "content" key therefore
					// replaces it, and otherwise the commentContent value (or "") is kept.
					comment.setContent(cs.isNull("content") ? comment.getContent() : cs
							.getString("content"));
					comment.setUserId(cs.isNull("userId") ? "" : cs
							.getString("userId"));
					comment.setUserName(cs.isNull("userName") ? "" : cs
							.getString("userName"));

					comments.add(comment);
				}

				// Chained assignment copies one JSON value into several alias fields of
				// PartnerItem, so either name of a pair reads the same string.
				pi.content = pi.summary = obj.isNull("content") ? "" : obj.getString("content");
				pi.isStartTel = pi.callable = obj.isNull("isStartTel") ? "" : obj.getString("isStartTel");
				pi.telphone = pi.phone = obj.isNull("telphone") ? "" : obj.getString("telphone");
				pi.userImgUrl = pi.headerUrl = pi.avatar = obj.isNull("userImgUrl") ? "" : obj.getString("userImgUrl");
				pi.likeNum = pi.likeCount = pi.praiseCount = obj.isNull("likeNum") ? "" : obj.getString("likeNum");
				// commentNum is also copied into msgCount and lastId.
				pi.commentNum = pi.msgCount = pi.lastId = obj.isNull("commentNum") ? ""
						: obj.getString("commentNum");
				pi.partnerId = pi.id = obj.isNull("partnerId") ? "" : obj.getString("partnerId");
				pi.imgurl = pi.imageUrl = pi.photoUrl = pi.photo = obj.isNull("imgurl") ? "" : obj.getString("imgurl");
				pi.userId = obj.isNull("userId") ? "" : obj.getString("userId");
				pi.userName = pi.name = obj.isNull("userName") ? "" : obj.getString("userName");
				pi.time = obj.isNull("time") ? "" : obj.getString("time");
				pi.typeName = pi.category = obj.isNull("typeName") ? "" : obj.getString("typeName");
				pi.youisLike = pi.likedByUser = pi.liked = obj.isNull("youisLike") ? "" : obj.getString("youisLike");
				pi.setCommentList(comments);

				partners.add(pi);
			}

		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}
	}

	/**
	 * 解析缓存的结伴列表
	 */
	public static List<PartnerItem> toPartners(String content) {
		// A new instance keeps this parse isolated from any live request's fields. Null or empty
		// content returns an empty list.
		PartnerListRequest request = new PartnerListRequest();
		if (content != null && !"".equals(content)) {
			request.parseResponse(content);
		}
		return request.partners;
	}

	public interface PartnerListCallback {
		public void onResult(String resultCode,
				List<PartnerItem> partners, boolean isNetworkFail);
	}

}
