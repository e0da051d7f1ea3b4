/*
 * Asks the server whether a newer app version exists and fills a VersionInfo with the reply.
 * getInstance builds a new checker, query stores the callback and sends software name, client type
 * and current version, and onResponse parses a usable reply before passing the VersionInfo to the
 * callback.
 */
package com.fendarix.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belvatra.fendarix.api.HttpRequest;
import com.belvatra.fendarix.model.VersionInfo;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 接口功能：系统版本更新检查
 */
public class AppVersionChecker extends HttpRequest {

    /**
     * 获取接口回调实例
     */
    private VersionCallback callback = null;
    /**
     * 获取版本更新信息
     */
    private VersionInfo updateInfo = new VersionInfo();
    /**
     * 记录实例
     */
    public static AppVersionChecker instance = null;

    /**
     * Each call creates a new checker and overwrites the static field, so instance always refers
     * to the most recently created one.
     */
    public static AppVersionChecker getInstance() {
        instance = new AppVersionChecker();
        return instance;
    }

    /**
     * 查询返回数据
     *
     * @param softName               软件名称
     * @param appClient              客户端类型
     * @param versionNo              当前版本号
     * @param callback               接口回调实例
     * @param appContext             应用上下文
     */
    public void query(String softName, String appClient, String versionNo,
                      VersionCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("softName", softName);
        params.put("appClient", appClient);
        params.put("versionNo", versionNo);
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/sysAppVersionversionInterface";
        HttpMethod method = HttpMethod.GET;
        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);
        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // With a null, empty or error reply the callback still receives updateInfo, unfilled on a
        // new checker.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onVersionChecked(updateInfo, iserr);
    }

    /**
     * 功能描述：解析版本更新信息
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {
            JSONObject jsonObjects = new JSONObject(content);

            // getString throws when a key is missing, so fields are filled in order up to the
            // first missing key and the rest keep their earlier values; the same VersionInfo
            // object is mutated on each reply.
            updateInfo.setDescription(jsonObjects.getString("updateDesc"));
            updateInfo.setUpdatedBy(jsonObjects.getString("updateBy"));
            updateInfo.setMessage(jsonObjects.getString("message"));
            updateInfo.setAppName(jsonObjects.getString("softName"));
            updateInfo.setUpdateTime(jsonObjects.getString("updateTime"));
            updateInfo.setResultCode(jsonObjects.getString("resultCode"));
            updateInfo.setVersionNo(jsonObjects.getString("versionNo"));
            updateInfo.setForceUpdate(jsonObjects.getString("forceUpdate"));
            updateInfo.setDownloadUrl(jsonObjects.getString("downUrl"));
            updateInfo.setForceUpdateVersion(jsonObjects.getString("forceUpdateVersion"));

        } catch (JSONException e) {
            // Only a line is printed; the callback still runs with whatever fields were set before
            // the failure.
            System.out.println("Jsons parse error !");
        }
    }

    /**
     * 功能描述：回调接口
     */
    public interface VersionCallback {
        void onVersionChecked(VersionInfo updateInfo, boolean iserr);
    }
}
