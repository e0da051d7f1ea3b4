package com.belvatra.fendarix.model;

/**
 * 结伴点赞者
 */
public class LikedPartner extends FiveRecordB {
}
