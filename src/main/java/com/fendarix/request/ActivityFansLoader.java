/*
 * Fetches the fans of an organisation and parses them into PersonItem objects with the same field
 * mapping as the participant list. query sends only orgId and stores the callback; onResponse
 * parses a usable reply and passes the result code and list to the callback.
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
import com.belvatra.fendarix.model.PersonItem;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动粉丝列表请求
 */
public class ActivityFansLoader extends HttpRequest {
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求结果的集合
     */
    private List<PersonItem> attendList = new ArrayList<PersonItem>();
    /**
     * 接口回调实例
     */
    private FansListCallback callback = null;

    /**
     * 从服务器获取粉丝列表
     *
     * @param orgId      机构标识
     * @param lastNo     未发送
     * @param pageSize   未发送
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String orgId, String lastNo, String pageSize, FansListCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orgId", orgId);
        // Needed before the reply arrives; onResponse calls it without checking for null.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/activityFansList/query";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // Skipped parsing leaves the list and code from the previous reply, or "" and an empty
        // list on a new instance.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onFansListLoaded(resultCode, attendList, iserr);
    }

    /**
     * 功能描述：解析粉丝列表
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {

            // Clearing first keeps pages from accumulating; a JSONException after this leaves a
            // partial list, and it is only printed, not passed on.
            attendList.clear();

            JSONObject jsonObjects = new JSONObject(content);
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");

            // Entries are read from the array named activityAttendList; if it is absent the code
            // is still updated and the list stays empty.
            JSONArray jsonArray = jsonObjects.getJSONArray("activityAttendList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                PersonItem item = new PersonItem();

                item.setAvatarUrl(jsonObject.isNull("userImgUrl") ? "" : jsonObject
                        .getString("userImgUrl"));
                item.setNickname(jsonObject.isNull("nickName") ? "" : jsonObject
                        .getString("nickName"));
                // uid is set to "" for each fan.
                item.setUid("");
                item.setTime(jsonObject.isNull("time") ? "" : jsonObject
                        .getString("time"));
                item.setUserId(jsonObject.isNull("userId") ? "" : jsonObject
                        .getString("userId"));

                attendList.add(item);
            }

        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：回调接口
     */
    public interface FansListCallback {
        /**
         * fansList receives the loader's own list instance, which the next parse on this loader
         * clears and refills.
         */
        void onFansListLoaded(String resultCode, List<PersonItem> fansList,
                              boolean iserr);
    }
}
