/*
 * Loads a page of comments for an activity, including reply details, and can persist and reread
 * that page through a cache keyed by activity. query stores the callback and sends activity id,
 * paging values and isup; onResponse keeps the raw reply, parses it and calls the callback. load
 * caches the raw reply under "comment_" plus the activity id for codes "1" or "2", and
 * readCachedComments parses that same entry with a fresh instance.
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
import com.belvatra.fendarix.request.LoadListener;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动评论列表请求
 */
public class CommentListLoader extends HttpRequest {
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求结果的集合
     */
    private List<CommentItem> commentList = new ArrayList<CommentItem>();
    /**
     * 接口回调实例
     */
    private CommentListCallback callback = null;
    /**
     * 原始返回内容
     */
    private String rawContent = "";

    /**
     * 从服务器获取评论内容
     *
     * @param activityId 活动标识
     * @param lastNo     评论起始位码
     * @param pageSize   评论长度
     * @param isup       isup参数
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String activityId, String lastNo, String pageSize, String isup, CommentListCallback callback,
                      Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", activityId);
        params.put("lastNo", lastNo);
        params.put("pageSize", pageSize);
        params.put("isup", isup);
        // Must be set before sending; onResponse calls it without a null check.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/comment/query";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    /**
     * 从服务器获取评论内容，存入缓存后回调 onSuccess(-1)
     *
     * @param activityId 活动标识
     * @param lastNo     评论起始位码
     * @param pageSize   评论长度
     * @param isup       isup参数
     * @param listener   加载回调
     * @param appContext 应用上下文
     */
    public void load(final String activityId, String lastNo, String pageSize, String isup, final LoadListener listener,
                     final Context appContext) {
        query(activityId, lastNo, pageSize, isup, new CommentListCallback() {
            @Override
            public void onCommentListLoaded(String resultCode, List<CommentItem> commentList, boolean iserr) {
                // Only "1" and "2" lead to caching and onSuccess(-1); any other code, including ""
                // when nothing was parsed, gives onSuccess(1) and leaves the cache as it was.
                if (resultCode.equals("1") || resultCode.equals("2")) {
                    // The key must match readCachedComments; for activityId "42" both use
                    // "comment_42".
                    CacheUtils.saveCache(appContext, "comment_" + activityId, rawContent);
                    listener.onSuccess(-1);
                } else {
                    listener.onSuccess(1);
                }
            }
        }, appContext);
    }

    @Override
    public void onResponse(String content, boolean iserr) {
        // Stored before parsing so load caches the reply as received.
        rawContent = content;

        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        // The callback receives this loader's own list, which the next parse clears and refills.
        callback.onCommentListLoaded(resultCode, commentList, iserr);
    }

    /**
     * 功能描述：解析评论列表请求
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {

            // Cleared so each reply replaces the previous page; a JSONException partway leaves
            // only the entries parsed so far.
            commentList.clear();

            JSONObject jsonObjects = new JSONObject(content);
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");

            JSONArray jsonArray = jsonObjects.getJSONArray("commentList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                CommentItem item = new CommentItem();

                // Keys differ from the field names: times, info, imgUrl, userid and name hold the
                // comment itself, while the f-prefixed keys fill the ReplyTo fields; each absent
                // or null key becomes "".
                item.setId(jsonObject.isNull("commentId") ? "" : jsonObject
                        .getString("commentId"));
                item.setTime(jsonObject.isNull("times") ? ""
                        : jsonObject.getString("times"));
                item.setContent(jsonObject.isNull("info") ? ""
                        : jsonObject.getString("info"));
                item.setAvatarUrl(jsonObject.isNull("imgUrl") ? ""
                        : jsonObject.getString("imgUrl"));
                item.setUserId(jsonObject.isNull("userid") ? ""
                        : jsonObject.getString("userid"));
                item.setUserName(jsonObject.isNull("name") ? ""
                        : jsonObject.getString("name"));
                item.setReplyToCommentId(jsonObject.isNull("factivitycommentid") ? ""
                        : jsonObject.getString("factivitycommentid"));
                item.setReplyToAvatarUrl(jsonObject.isNull("fimgUrl") ? ""
                        : jsonObject.getString("fimgUrl"));
                item.setReplyToUserId(jsonObject.isNull("fmemberid") ? ""
                        : jsonObject.getString("fmemberid"));
                item.setReplyToName(jsonObject.isNull("fname") ? ""
                        : jsonObject.getString("fname"));

                commentList.add(item);
            }

        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：读取缓存的活动评论
     *
     * @param context    页面上下文
     * @param activityId 活动标识
     */
    public static List<CommentItem> readCachedComments(Context context, String activityId) {
        CommentListLoader loader = new CommentListLoader();
        String content = CacheUtils.readCache(context, "comment_" + activityId);
        // Anything but the empty string is parsed; an empty string returns the fresh instance's
        // empty list.
        if (!"".equals(content)) {
            loader.parseJson(content);
        }
        // The returned list belongs to the throwaway loader, so no later network reply changes it.
        return loader.commentList;
    }

    /**
     * 功能描述：回调接口
     */
    public interface CommentListCallback {
        void onCommentListLoaded(String resultCode,
                                 List<CommentItem> commentList, boolean iserr);
    }
}
