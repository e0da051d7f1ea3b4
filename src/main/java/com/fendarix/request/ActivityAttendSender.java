/*
 * Sends a join or leave request for an activity and reports the server's result code and message.
 * query stores the callback and passes userId, activityId and isAttend to the inherited request;
 * onResponse parses a usable reply into the two fields and calls the callback. send wraps this
 * into a LoadListener, mapping result codes to 0 or 1.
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
 * 活动参与请求
 */
public class ActivityAttendSender extends HttpRequest {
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
    private AttendCallback callback = null;

    /**
     * 查询返回数据
     *
     * @param userId     用户标识
     * @param activityId 活动标识
     * @param isAttend   是否参与
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String userId, String activityId, String isAttend, AttendCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("activityId", activityId);
        params.put("isAttend", isAttend);
        // Must be set before the reply arrives, since onResponse calls it unconditionally.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/activity/attend_activity";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    /**
     * 参与或取消参与，成功时回调 onSuccess(0)
     *
     * @param userId     用户标识
     * @param activityId 活动标识
     * @param isAttend   是否参与
     * @param listener   提交回调
     * @param appContext 应用上下文
     */
    public void send(String userId, String activityId, String isAttend, final LoadListener listener,
                     Context appContext) {
        query(userId, activityId, isAttend, new AttendCallback() {
            @Override
            public void onAttendResult(String resultCode, String message, boolean iserr) {
                // Codes "1" and "3" both map to 0, everything else to 1. Example: "3" gives
                // onSuccess(0), while "" after a failed request gives onSuccess(1).
                listener.onSuccess(resultCode.equals("1") || resultCode.equals("3") ? 0 : 1);
            }
        }, appContext);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // When parsing is skipped, message keeps its default "请求失败" and resultCode stays "" on a
        // fresh instance, or both keep the last parsed values.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onAttendResult(resultCode, message, iserr);
    }

    /**
     * 功能描述：解析参与请求结果
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {
            JSONObject jsonObjects = new JSONObject(content);
            // A reply lacking message overwrites the default with "", not with the failure text.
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
    public interface AttendCallback {
        void onAttendResult(String resultCode, String message, boolean iserr);
    }
}
