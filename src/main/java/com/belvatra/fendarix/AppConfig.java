/*
 * Holds one compile-time debug switch, which is off.
 */
package com.belvatra.fendarix;

/**
 * 应用程序配置类
 */
public final class AppConfig {
    public static final boolean DEBUG = false;
}
