/*
 * Keeps raw list replies in two places: short text in the "cache" shared-preferences file and
 * longer text in plain files. Preference keys are prefixed with the calling context's class name,
 * so the same key saved from two different screens lands in two entries. The parse methods hold no
 * logic of their own; each passes cached text to a request class's static parser, which returns
 * data objects. A caller saves with saveCache, reads with readCache or getCache from the same kind
 * of context, then hands the text to the matching parser.
 */
package com.belvatra.fendarix.util;

import android.content.Context;

import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.model.StringPairC;
import com.fendarix.request.ActivityListRequest;
import com.fendarix.request.AssociationListRequest;
import com.fendarix.request.NewsListLoader;
import com.fendarix.request.PartnerListRequest;
import com.fendarix.request.PushSyncNoteRequest;
import com.fendarix.request.QueryTypeRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 列表缓存：每个列表的原始返回内容按页面与键保存，并可解析回数据对象
 */
public class CacheUtils
{
    /**
     * Name of the shared-preferences file that holds every saveCache entry.
     */
    private static final String CACHE_NAME = "cache";

    /**
     * 保存原始返回内容。键按页面区分，不同页面的同名键互不覆盖。
     */
    public static void saveCache(Context context, String key, String content)
    {
        // commit writes synchronously before returning; its boolean result is ignored, so a failed
        // write goes unnoticed by the caller.
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().putString(cacheKey(context, key), content).commit();
    }

    /**
     * 保存资讯列表的原始返回内容
     */
    public static void saveNewsCache(Context context, String newsTypeId, String content)
    {
        // The news type id is an ordinary key, so it shares the namespace of other saveCache keys
        // under the same context class.
        saveCache(context, newsTypeId, content);
    }

    /**
     * 读取原始返回内容，没有时为 ""
     */
    public static String readCache(Context context, String key)
    {
        // The lookup only matches when the context is of the same class as when saving; an
        // Activity and the Application context, for example, see different entries.
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(cacheKey(context, key), "");
    }

    public static String getCache(Context context, String key)
    {
        return readCache(context, key);
    }

    private static String cacheKey(Context context, String key)
    {
        // For example, a context of class com.x.MainActivity with key "3" gives
        // "com.x.MainActivity/3".
        return context.getClass().getName() + "/" + key;
    }

    /**
     * 读取文件全部内容，文件不存在时为 ""
     */
    public static String readFile(String path)
    {
        File file = new File(path);
        // A missing file and an empty file both yield "", so callers cannot tell them apart.
        if (!file.exists())
        {
            return "";
        }
        try
        {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered in 4096-byte chunks and decoded only at the end, so a UTF-8
            // character split across two chunks still decodes correctly.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Any read error is printed and reported as "", the same as no file.
            return "";
        }
    }

    /**
     * 写入文件
     */
    public static void writeFile(String path, String content)
    {
        try
        {
            // Creates or truncates the file; if the parent directory is missing the IOException is
            // caught and nothing is written, while a null content throws NullPointerException out
            // of this method.
            FileOutputStream out = new FileOutputStream(path);
            out.write(content.getBytes("UTF-8"));
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static List<Advisory> parseAdvisories(String content)
    {
        return NewsListLoader.toAdvisories(content);
    }

    public static List<StringPairC> parseQueryTypes(String content)
    {
        return QueryTypeRequest.toTypes(content);
    }

    /**
     * Uses the same parser as parseQueryTypes, as does parseTagList.
     */
    public static List<StringPairC> parseTags(String content)
    {
        return parseQueryTypes(content);
    }

    public static List<StringPairC> parseTagList(String content)
    {
        return parseQueryTypes(content);
    }

    public static List<AssociationItem> parseAssociationList(String content)
    {
        return AssociationListRequest.toAssociations(content);
    }

    public static List<MessageItem> parseMessages(String content)
    {
        return PushSyncNoteRequest.toMessages(content);
    }

    public static List<PartnerItem> parsePartnerList(String content)
    {
        return PartnerListRequest.toPartners(content);
    }

    public static List<PartnerItem> parsePartners(String content)
    {
        return parsePartnerList(content);
    }

    public static List<ActivityItem> parseActivityList(String content)
    {
        // The parser returns an empty list when content is null or "".
        return ActivityListRequest.toActivities(content);
    }

    public static List<ActivityItem> parseActivities(String content)
    {
        return parseActivityList(content);
    }
}
