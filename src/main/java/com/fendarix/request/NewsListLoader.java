/*
 * Loads a page of news items for a school and category, optionally caching the raw reply per
 * category. query records the caching flag, context and category id in fields, then sends the
 * request; onResponse parses a usable reply, and parseJson uses those fields to save the reply
 * before building Advisory objects. toAdvisories parses cached text with a fresh instance, whose
 * caching flag is false, so reparsing never writes the cache again.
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
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.util.CacheUtils;
import com.belvatra.fendarix.util.CommonUtils;

/**
 * 新闻资讯内容请求
 */
public class NewsListLoader extends HttpRequest {
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求结果的集合
     */
    private List<Advisory> newsList = new ArrayList<Advisory>();
    /**
     * 接口回调实例
     */
    private NewsListCallback callback = null;
    /**
     * 内容缓存标识
     */
    private boolean cacheEnabled = false;
    /**
     * 上下文环境
     */
    private Context context = null;
    /**
     * 栏目标识
     */
    private String newsTypeId = null;

    /**
     * 从服务器获取指定页码的内容
     *
     * @param schoolId     学校标识
     * @param newsTypeId   内容类别标识
     * @param lastNo       内容起始位码
     * @param pageSize     内容长度
     * @param callback     接口回调实例
     * @param appContext   应用上下文
     * @param cacheEnabled 内容缓存标识
     */
    public void query(boolean cacheEnabled, String schoolId, String newsTypeId,
                      String lastNo, String pageSize, Context appContext,
                      NewsListCallback callback) {
        // These three fields are read later by parseJson, so query must run before the reply is
        // handled; a later query on the same instance changes where the next reply is cached.
        this.cacheEnabled = cacheEnabled;
        this.context = appContext;
        this.newsTypeId = newsTypeId;

        Map<String, String> params = new HashMap<String, String>();
        params.put("schoolId", schoolId);
        params.put("newsTypeId", newsTypeId);
        params.put("lastNo", lastNo);
        params.put("pageSize", pageSize);
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/newsList/query";
        HttpMethod method = HttpMethod.GET;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        // On an unusable reply the callback gets the previous list and code, or "" and an empty
        // list on a fresh instance.
        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        callback.onNewsListLoaded(resultCode, newsList, iserr);
    }

    /**
     * 功能描述：解析新闻列表请求
     *
     * @param content 保存解析文件
     */
    private void parseJson(String content) {
        try {

            // Cleared so each reply replaces the page; on a JSONException only entries parsed so
            // far remain.
            newsList.clear();

            JSONObject jsonObjects = new JSONObject(content);
            resultCode = jsonObjects.isNull("resultCode") ? "" : jsonObjects
                    .getString("resultCode");

            // 结果码为1或2时缓存原始内容
            if (cacheEnabled & (resultCode.trim().equals("1") | resultCode.trim().equals("2"))) {
                // The non-short-circuit & and | evaluate every operand, and trim lets a code such
                // as " 1 " count. Caching happens before newsList is read, so a reply with a good
                // code but a bad array is still saved.
                CacheUtils.saveNewsCache(context, newsTypeId, content);
            }

            // If newsList is missing, the cached copy stays and the list remains empty after the
            // clear above.
            JSONArray jsonArray = jsonObjects.getJSONArray("newsList");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                Advisory item = new Advisory();

                // Chained assignments store each value under several Advisory fields, so title,
                // name and infoName, for example, always hold the same string after a parse.
                item.content = item.abstractText = (jsonObject.isNull("content") ? "" : jsonObject
                        .getString("content"));
                item.newsId = item.id = (jsonObject.isNull("newsId") ? "" : jsonObject
                        .getString("newsId"));
                item.infoName = item.name = item.title = (jsonObject.isNull("infoName") ? "" : jsonObject
                        .getString("infoName"));
                item.imgUrl = item.coverUrl = item.imageUrl = (jsonObject.isNull("imgUrl") ? "" : jsonObject
                        .getString("imgUrl"));
                item.clickRate = item.hits = (jsonObject.isNull("clickRate") ? ""
                        : jsonObject.getString("clickRate"));
                item.associationId = (jsonObject.isNull("associationId") ? ""
                        : jsonObject.getString("associationId"));
                item.associationName = item.publisher = item.association = (jsonObject.isNull("associationName") ? ""
                        : jsonObject.getString("associationName"));
                item.time = item.releaseTime = (jsonObject.isNull("time") ? "" : jsonObject
                        .getString("time"));
                item.typeName = item.type = (jsonObject.isNull("typeName") ? "" : jsonObject
                        .getString("typeName"));
                // The top flag comes from the key isListisTop.
                item.isTop = item.top = (jsonObject.isNull("isListisTop") ? "" : jsonObject
                        .getString("isListisTop"));

                newsList.add(item);
            }

        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：解析缓存的新闻列表
     *
     * @param content 缓存的返回内容
     */
    public static List<Advisory> toAdvisories(String content) {
        NewsListLoader loader = new NewsListLoader();
        if (content != null && !"".equals(content)) {
            loader.parseJson(content);
        }
        // Returns the throwaway loader's list; null or empty content gives an empty list.
        return loader.newsList;
    }

    /**
     * 功能描述：回调接口
     */
    public interface NewsListCallback {
        void onNewsListLoaded(String resultCode, List<Advisory> newsList,
                              boolean iserr);
    }
}
