package com.fendarix.request;

import com.belvatra.fendarix.request.SubMsgLoader;

/**
 * 活动附言查询请求，即 {@link SubMsgLoader}
 */
public class SubMsgFetcher extends SubMsgLoader {
}
