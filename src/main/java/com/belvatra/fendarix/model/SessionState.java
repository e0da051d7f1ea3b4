/*
 * Process-wide state in two layers: static fields shared directly, and instance fields reached
 * through the lazily created singleton. Pages pass push targets, deleted partners and comment
 * changes through the instance. Values persist until someone overwrites them, since nothing here
 * resets them.
 */
package com.belvatra.fendarix.model;

import com.belvatra.fendarix.listener.SideMenuSwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用运行期间的全局状态
 */
public class SessionState {
    /** 推送客户端标识（请求头 aPush） */
    public static String pushClientId = "";
    /** 侧滑菜单是否可滑出 */
    public static SideMenuSwitch sideMenuSwitch;
    public static String selectedId = "";
    /** 新版本下载地址 */
    public static String downloadUrl = "";

    private static SessionState instance;

    /** 推送打开的页面类别，0 为无 */
    public int pushPageType = 0;
    /** 推送打开的对象标识 */
    public String pushTargetId = "";
    /** 在详情中删除的结伴标识 */
    public String deletedPartnerId = "";
    /** 结伴列表需要刷新 */
    public boolean partnersNeedRefresh = false;
    /** 评论有新增的结伴标识 */
    public String commentAddedPartnerId = "";
    /** 新的评论数 */
    public String newCommentCount = "";
    /** 新的评论列表 */
    public List<CommentItem> newComments = new ArrayList<CommentItem>();
    /** 评论有删除的结伴标识 */
    public String commentDeletedPartnerId = "";
    /** 删除的评论标识 */
    public List<String> deletedCommentIds = new ArrayList<String>();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
