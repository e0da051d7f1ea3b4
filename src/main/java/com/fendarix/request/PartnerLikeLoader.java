/*
 * Fetches the users who liked a partner and maps each entry to a PersonItem. query stores the
 * callback and sends partnerId and userId through the inherited request; onResponse parses a
 * usable reply into the list and passes the code and list to the callback.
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
 * 伙伴点赞列表请求
 */
public class PartnerLikeLoader extends HttpRequest {
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求结果的集合
     */
    private List<PersonItem> likeList = new ArrayList<PersonItem>();
    /**
     * 接口回调实例
     */
    private LikeListCallback callback = null;

    /**
     * 点赞用户列表
     *
     * @param partnerId  伙伴标识
     * @param userId     点赞用户
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String partnerId, String userId, LikeListCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("partnerId", partnerId);
        params.put("userId", userId);
        // Set before the request; onResponse calls it unconditionally.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/partnerLikeList/like_partner";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // Skipped parsing leaves the previous code and list, or "" and an empty list on a new
        // instance.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onLikeListLoaded(resultCode, likeList, iserr);
    }

    /**
     * 功能描述：解析点赞列表
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {

            // Cleared so each reply replaces the list; a JSONException partway keeps only the
            // entries parsed before it.
            likeList.clear();

            JSONObject jsonObjects = new JSONObject(content);
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");

            // Items come from likefansList; the code is already stored if this array is missing.
            JSONArray jsonArray = jsonObjects.getJSONArray("likefansList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                PersonItem item = new PersonItem();

                // This reply uses lowercase keys imgurl, userid and times, and fills uid from
                // partnerId, while the participant list leaves uid blank.
                item.setAvatarUrl(jsonObject.isNull("imgurl") ? "" : jsonObject
                        .getString("imgurl"));
                item.setNickname(jsonObject.isNull("name") ? "" : jsonObject
                        .getString("name"));
                item.setUid(jsonObject.isNull("partnerId") ? "" : jsonObject
                        .getString("partnerId"));
                item.setTime(jsonObject.isNull("times") ? "" : jsonObject
                        .getString("times"));
                item.setUserId(jsonObject.isNull("userid") ? "" : jsonObject
                        .getString("userid"));

                likeList.add(item);
            }

        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：回调接口
     */
    public interface LikeListCallback {
        /**
         * likeList is the loader's own list object, cleared and refilled by the next parse on the
         * same instance.
         */
        void onLikeListLoaded(String resultCode, List<PersonItem> likeList,
                              boolean iserr);
    }
}
