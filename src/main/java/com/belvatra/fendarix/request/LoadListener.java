package com.belvatra.fendarix.request;

/**
 * 加载或提交结果回调。
 * 加载：返回内容已存入缓存时为 -1，页面随后读取缓存；提交：成功时为 0；其他值为失败。
 */
public interface LoadListener {
	void onSuccess(int tag);
}
