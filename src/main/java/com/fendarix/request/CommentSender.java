/*
 * Posts a new comment or a reply on an activity and reports the server's result code and message.
 * query stores the callback and sends the comment through the inherited request as a POST;
 * onResponse parses a usable reply and calls the callback. send adapts this to a LoadListener,
 * treating only code "1" as success.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.request.LoadListener;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 在线评论请求
 */
public class CommentSender extends HttpRequest {
    /**
     * 记录请求提示信息
     */
    private String message = "评论失败";
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 接口回调实例
     */
    private SendCommentCallback callback = null;

    /**
     * 查询返回数据
     *
     * @param userId 用户标识
     * @param info   评论内容
     * @param activityId   评论活动标识
     * @param memberId        回复人标识
     * @param parentCommentId 父类评论标识
     * @param callback        接口回调实例
     * @param appContext      应用上下文
     */
    public void query(String userId, String activityId, String info, String memberId, String parentCommentId, SendCommentCallback callback,
                      Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // The reply target goes out under fmemberid and factivitycommentid, the same keys
        // CommentListLoader reads back into each comment's reply fields.
        params.put("fmemberid", memberId);
        params.put("factivitycommentid", parentCommentId);
        params.put("activityId", activityId);
        params.put("info", info);
        // Set before the request so onResponse has a callback to call.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/comment/send_comment";
        // POST here, while the comment list query uses GET.
        HttpMethod method = HttpMethod.POST;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    /**
     * 提交评论，成功时回调 onSuccess(0)
     *
     * @param userId          用户标识
     * @param activityId      评论活动标识
     * @param info            评论内容
     * @param memberId        回复人标识
     * @param parentCommentId 父类评论标识
     * @param listener        提交回调
     * @param appContext      应用上下文
     */
    public void send(String userId, String activityId, String info, String memberId, String parentCommentId,
                     final LoadListener listener, Context appContext) {
        query(userId, activityId, info, memberId, parentCommentId, new SendCommentCallback() {
            @Override
            public void onSendResult(String resultCode, String message, boolean iserr) {
                // Only "1" maps to 0; every other code, "" included, maps to 1. Example: code "2"
                // gives onSuccess(1).
                listener.onSuccess(resultCode.equals("1") ? 0 : 1);
            }
        }, appContext);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // Without a usable reply, message keeps "评论失败" on a fresh instance and the code stays "".
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onSendResult(resultCode, message, iserr);
    }

    /**
     * 功能描述：解析评论提交结果
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {
            JSONObject jsonObjects = new JSONObject(content);
            // A reply without message yields "", overwriting the default failure text.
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
    public interface SendCommentCallback {
        void onSendResult(String resultCode, String message, boolean iserr);
    }
}
