/*
 * Uploads a partner photo and reports the server's result and image addresses. getInstance builds
 * a new uploader, upload stores the callback and posts userId and headImg through the inherited
 * request, and onResponse parses a usable reply into six string fields before passing them all to
 * the callback.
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
 * 伙伴照片上传请求
 */
public class PartnerImgUploader extends HttpRequest {

    /**
     * 请求实例
     */
    public static PartnerImgUploader instance = null;
    /**
     * 记录请求结果
     */
    private String resultCode = "";
    /**
     * 记录请求提示信息
     */
    private String message = "上传图片失败";
    /**
     * 记录用户标识
     */
    private String userId = "";
    /**
     * 记录用户照片URL
     */
    private String imgSrc = "";
    /**
     * 记录用户缩略照片URL
     */
    private String imgSrcMin = "";
    /**
     * 记录扩充内容
     */
    private String extraInfo = "";
    /**
     * 接口回调实例
     */
    private UploadCallback callback = null;

    /**
     * Each call replaces the static instance with a new uploader; the field therefore names the
     * last one created.
     */
    public static PartnerImgUploader getInstance() {
        instance = new PartnerImgUploader();
        return instance;
    }

    /**
     * 上传用户照片
     *
     * @param userId     用户标识
     * @param headImg    用户照片
     * @param callback   接口回调实例
     * @param appContext 应用上下文
     */
    public void upload(String userId, String headImg, UploadCallback callback, Context appContext) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // headImg is sent as a string in the form parameters, in whatever encoding the caller
        // supplies.
        params.put("headImg", headImg);
        this.callback = callback;

        String url = "http://www.club-app.example/myschool/service/partner/PartnerImgUpload";
        HttpMethod method = HttpMethod.POST;

        boolean networkAvailable = CommonUtils.isNetworkAvailable(appContext);

        request(url, params, method, networkAvailable);
    }

    @Override
    public void onResponse(String content, boolean iserr) {

        if (content != null && !"".equals(content) && !iserr) {
            parseJson(content);
        }

        // userId here is the value parsed from the reply, not the one passed to upload; on an
        // unusable reply it stays "" on a fresh instance.
        callback.onUploadResult(resultCode, message, userId, imgSrc, imgSrcMin, extraInfo, iserr);
    }

    /**
     * 功能描述：解析照片上传结果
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
            // Each missing or null key becomes "", so a reply without imgSrc_min gives an empty
            // thumbnail address.
            userId = jsonObjects.isNull("userId") ? "" : jsonObjects
                    .getString("userId");
            imgSrc = jsonObjects.isNull("imgSrc") ? "" : jsonObjects
                    .getString("imgSrc");
            imgSrcMin = jsonObjects.isNull("imgSrc_min") ? "" : jsonObjects
                    .getString("imgSrc_min");
            // extraInfo is read from the key swhbwh as it stands.
            extraInfo = jsonObjects.isNull("swhbwh") ? "" : jsonObjects
                    .getString("swhbwh");

        } catch (JSONException e) {
            // If the reply is not a JSON object nothing is assigned, and the defaults or previous
            // values reach the callback.
            System.out.println("Jsons parse error !");
        }
    }

    public interface UploadCallback {
        void onUploadResult(String resultCode, String message, String userId, String imgSrc,
                            String imgSrcMin, String extraInfo, boolean iserr);
    }

}
