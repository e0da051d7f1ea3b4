package com.fendarix.request;

import com.belvatra.fendarix.request.SubMsgSender;

/**
 * 活动附言提交请求，即 {@link SubMsgSender}
 */
public class SubMsgSubmitter extends SubMsgSender {
}
