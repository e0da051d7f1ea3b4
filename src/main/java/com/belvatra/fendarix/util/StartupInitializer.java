/*
 * Offers an empty startup hook; calling init with any context does nothing.
 */
package com.belvatra.fendarix.util;

import android.content.Context;

/**
 * 主界面创建时的启动初始化。
 * 推送服务已由每个页面（BaseTitleActivity）启动，统计与分享无需初始化，此处无其他工作。
 */
public class StartupInitializer
{
    public static void init(Context context)
    {
    }
}
