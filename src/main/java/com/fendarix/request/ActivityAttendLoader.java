/*
 * Fetches one page of activity participants and turns the JSON reply into PersonItem objects.
 * query stores the callback and hands the request to the inherited request method; the reply
 * arrives in onResponse, which keeps the raw text, parses usable content and calls the stored
 * callback. load wraps query and caches the raw reply for result codes "1" or "2".
 * toFollowingBeans parses cached text with a throwaway instance, without any network call.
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
import com.belvatra.fendarix.model.FollowingBean;
import com.belvatra.fendarix.request.LoadListener;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 活动参与列表请求
 */
public class ActivityAttendLoader extends HttpRequest {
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
    private AttendListCallback callback = null;
    /**
     * 原始返回内容
     */
    private String rawContent = "";

    /**
     * 从服务器获取活动参与列表
     *
     * @param activityId 活动标识
     * @param lastNo     起始位码
     * @param pageSize   每页长度
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void query(String activityId, String lastNo, String pageSize, AttendListCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", activityId);
        params.put("lastNo", lastNo);
        params.put("pageSize", pageSize);
        // Stored before the request goes out because onResponse calls it without a null check;
        // another query on the same instance replaces it.
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/activityAttendList/query";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    /**
     * 从服务器获取活动参与列表，存入活动参加者缓存文件后回调 onSuccess(-1)
     *
     * @param activityId 活动标识
     * @param lastNo     起始位码
     * @param pageSize   每页长度
     * @param listener   加载回调
     * @param appContext 应用上下文
     */
    public void load(final String activityId, String lastNo, String pageSize, final LoadListener listener,
                     final Context appContext) {
        query(activityId, lastNo, pageSize, new AttendListCallback() {
            @Override
            public void onAttendListLoaded(String resultCode, List<PersonItem> attendList, boolean iserr) {
                // Codes "1" and "2" count as success; any other value, including the "" left when
                // nothing was parsed, gives onSuccess(1). iserr is not consulted here, only the
                // code.
                if (resultCode.equals("1") || resultCode.equals("2")) {
                    // rawContent is this loader's field, set by onResponse just before the
                    // callback, so the file holds exactly the reply behind this code.
                    CacheUtils.writeFile(CommonUtils.getHuoDongAttendFileName(appContext, activityId), rawContent);
                    listener.onSuccess(-1);
                } else {
                    listener.onSuccess(1);
                }
            }
        }, appContext);
    }

    @Override
    public void onResponse(String content, boolean iserr) {
        rawContent = content;

        // On null, empty or error replies nothing is parsed, so the callback gets whatever
        // resultCode and list the last parse left, or "" and an empty list on a fresh instance.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onAttendListLoaded(resultCode, attendList, iserr);
    }

    /**
     * 功能描述：解析活动参与列表
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {

            // Cleared so a reply replaces the previous page; if parsing throws later, the list
            // keeps only the items added before the failure.
            attendList.clear();

            JSONObject jsonObjects = new JSONObject(content);
            // Set before the array is read, so a reply lacking activityAttendList still updates
            // the code but leaves the list empty.
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");

            JSONArray jsonArray = jsonObjects.getJSONArray("activityAttendList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                PersonItem item = new PersonItem();

                item.setAvatarUrl(jsonObject.isNull("userImgUrl") ? "" : jsonObject
                        .getString("userImgUrl"));
                item.setNickname(jsonObject.isNull("nickName") ? "" : jsonObject
                        .getString("nickName"));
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
     * 功能描述：解析缓存的活动参与列表
     *
     * @param content 缓存的返回内容
     */
    public static List<FollowingBean> toFollowingBeans(String content) {
        ActivityAttendLoader loader = new ActivityAttendLoader();
        if (content != null && !"".equals(content)) {
            loader.parseJson(content);
        }
        List<FollowingBean> folls = new ArrayList<FollowingBean>();
        // Only avatar URL and nickname are copied. Example: cached text with two entries yields
        // two FollowingBean objects; null or empty content yields an empty list.
        for (PersonItem item : loader.attendList) {
            FollowingBean bean = new FollowingBean();
            bean.setAvatarUrl(item.getAvatarUrl());
            bean.setNickname(item.getNickname());
            folls.add(bean);
        }
        return folls;
    }

    /**
     * 功能描述：回调接口
     */
    public interface AttendListCallback {
        void onAttendListLoaded(String resultCode, List<PersonItem> attendList,
                                boolean iserr);
    }
}
