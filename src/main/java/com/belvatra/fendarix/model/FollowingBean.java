package com.belvatra.fendarix.model;

/**
 * 活动参加者（缓存的参加者列表中的一项）
 */
public class FollowingBean extends PersonItem {
}
