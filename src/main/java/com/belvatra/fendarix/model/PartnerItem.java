/*
 * Holder for one partner post whose public fields come in alias groups, such as partnerId and id,
 * or likeNum, likeCount and praiseCount. The parser fills each group with one value so every
 * reader finds its own name. The comment list and owner flag are private and reached through
 * several alias methods that all touch the same field.
 */
package com.belvatra.fendarix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 结伴信息。解析时同一个值写入读取方所用的各个名字。
 */
public class PartnerItem {
    /** 结伴标识 */
    public String partnerId = "";
    public String id = "";
    /** 发布人 */
    public String userId = "";
    public String userName = "";
    public String name = "";
    /** 发布人头像 */
    public String userImgUrl = "";
    public String headerUrl = "";
    public String avatar = "";
    /** 图片 */
    public String imgurl = "";
    public String imageUrl = "";
    public String photoUrl = "";
    public String photo = "";
    /** 内容 */
    public String content = "";
    public String summary = "";
    /** 类别 */
    public String typeName = "";
    public String category = "";
    /** 点赞数 */
    public String likeNum = "";
    public String likeCount = "";
    public String praiseCount = "";
    /** 评论数 */
    public String commentNum = "";
    public String msgCount = "";
    public String lastId = "";
    /** 是否公开电话 yes/no */
    public String isStartTel = "";
    public String callable = "";
    /** 电话 */
    public String telphone = "";
    public String phone = "";
    /** 当前用户是否已赞 yes/no */
    public String youisLike = "";
    public String likedByUser = "";
    public String liked = "";
    /** 发布时间 */
    public String time = "";

    /** 最新评论 */
    private List<CommentItem> comments = new ArrayList<CommentItem>();
    /** 是否为当前用户发布 */
    private boolean owner = false;

    /**
     * Stores the given list itself, so later changes to the caller's list show here.
     */
    public void setCommentList(List<CommentItem> comments) {
        this.comments = comments;
    }

    /**
     * Copies the list, so unlike setCommentList the caller's list stays separate; a null argument
     * throws from the ArrayList constructor.
     */
    public void setDetails(List<CommentItem> comments) {
        this.comments = new ArrayList<CommentItem>(comments);
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    /**
     * Returns the same stored list as getComments, not a copy.
     */
    public List<CommentItem> getDetails() {
        return comments;
    }

    public void setMine(boolean owner) {
        this.owner = owner;
    }

    public void setOwn(boolean owner) {
        this.owner = owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isOwner() {
        return owner;
    }

    /**
     * Same value as isOwner; the three setters above all write that one flag.
     */
    public boolean canDelete() {
        return owner;
    }
}
