/*
 * Deletes one comment from an activity and reports the server's result code and message. query
 * stores the callback and sends userId, activityId and commentId through the inherited request;
 * onResponse parses a usable reply and then calls the callback.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 删除评论请求
 */
public class CommentDeleter extends HttpRequest {
    /**
     * 记录请求提示信息
     */
    private String message = "请求失败";
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 接口回调实例
     */
    private DeleteCallback callback = null;

    /**
     * 查询返回数据
     *
     * @param userId     用户标识
     * @param activityId 活动标识
     * @param commentId  评论标识
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String userId, String activityId, String commentId, DeleteCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("activityId", activityId);
        params.put("commentId", commentId);
        // Set before sending because onResponse calls it unconditionally; reusing the instance
        // replaces it.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/comment/delete_comment";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // If this check fails, the callback gets the default message and an empty code on a fresh
        // instance, or the values from the previous reply.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onDeleteResult(resultCode, message, iserr);
    }

    /**
     * 功能描述：解析删除评论结果
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {
            JSONObject jsonObjects = new JSONObject(content);
            // A missing message becomes "", replacing the default; text that is not a JSON object
            // leaves both fields as they were, since the constructor throws before either
            // assignment.
            message = jsonObjects.isNull("message") ? "" : jsonObjects
                    .getString("message");
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");

        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：回调接口
     */
    public interface DeleteCallback {
        void onDeleteResult(String resultCode, String message, boolean iserr);
    }
}
