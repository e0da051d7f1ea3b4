package com.belvatra.fendarix.api;

/**
 * 请求类的共同父类。各请求类自带完整的接口地址，此处无需其他内容。
 */
public abstract class ApiUrls {
}
