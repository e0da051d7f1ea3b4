/*
 * Submits user feedback with the phone model and reports the server's code and message. query
 * stores the callback and posts the data through the inherited request; onResponse parses a usable
 * reply and then calls the callback.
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
 * 个人事项反馈请求
 */
public class ProblemReporter extends HttpRequest {
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求提示信息
     */
    private String message = "数据提交失败";
    /**
     * 接口回调实例
     */
    private ReportCallback callback = null;

    /**
     * 报告个人反馈建议数据
     *
     * @param userId     用户标识
     * @param model      用户当前手机型号
     * @param dataStr    用户反馈建议信息
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String userId, String model, String dataStr,
                      ReportCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // The feedback text is sent as info and the model as MODEL; the parameter names differ
        // from the argument names.
        params.put("info", dataStr);
        params.put("MODEL", model);
        // Must be set before the reply, since onResponse calls it unconditionally.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/user/userReportProblemRequest";
        HttpMethod method = HttpMethod.POST;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        if (content != null && !"".equals(content) && !iserr) {
            // Without a usable reply, message keeps "数据提交失败" and the code stays "" on a fresh
            // instance.
            parseJson(content);
        }

        callback.onReportResult(resultCode, message, iserr);
    }

    /**
     * 功能描述：解析反馈提交结果
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {
            JSONObject jsonObjects = new JSONObject(content);
            // A reply without message replaces the default with "".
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
    public interface ReportCallback {
        /**
         * Called once per reply with iserr as received in onResponse.
         */
        void onReportResult(String resultCode, String message, boolean iserr);
    }
}
