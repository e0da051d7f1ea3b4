/*
 * Starts password recovery for a login name and returns the server's code, message and verifyStr.
 * query stores the callback and sends userLoginName through the inherited request; onResponse
 * parses a usable reply and calls the callback with all three values.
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
 * 密码恢复请求
 */
public class PasswordRecoverer extends HttpRequest {
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求提示信息
     */
    private String message = "失败";
    /**
     * 记录验证码
     */
    private String verifyStr = "";
    /**
     * 接口回调实例
     */
    private PasswordCallback callback = null;

    /**
     * 数据请求查询数据
     *
     * @param userLoginName 用户登录名
     * @param callback      接口回调实例
     * @param appContext    应用上下文
     */
    public void query(String userLoginName, PasswordCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userLoginName", userLoginName);
        // Set before sending, because onResponse calls it without a null check.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool//service/user/find_password";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // On an unusable reply the callback gets message "失败", an empty code and an empty
        // verifyStr on a fresh instance.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onPasswordResult(resultCode, message, verifyStr, iserr);
    }

    /**
     * 功能描述：解析找回密码结果
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {
            JSONObject jsonObjects = new JSONObject(content);
            message = jsonObjects.isNull("message") ? "" : jsonObjects
                    .getString("message");
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");
            // A reply lacking verifyStr passes "" to the callback.
            verifyStr = jsonObjects.isNull("verifyStr") ? "" : jsonObjects
                    .getString("verifyStr");

        } catch (JSONException e) {
            // The exception is only printed; if the text is not a JSON object none of the three
            // fields change.
            System.out.println("Jsons parse error !");
        }
    }

    /**
     * 功能描述：回调接口
     */
    public interface PasswordCallback {
        /**
         * verifyStr is passed exactly as the server sent it; nothing here checks it.
         */
        void onPasswordResult(String resultCode, String message,
                              String verifyStr, boolean iserr);
    }
}
