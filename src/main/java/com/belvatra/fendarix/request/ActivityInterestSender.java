package com.belvatra.fendarix.request;

/**
 * 关注（感兴趣）活动请求，即 {@link InterestSender}
 */
public class ActivityInterestSender extends InterestSender {
}
