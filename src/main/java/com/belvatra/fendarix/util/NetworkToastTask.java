/*
 * Runnable started on a new thread by CommonUtils.checkNetworkAvailable. When showToast is true,
 * it shows a centred network-unavailable toast from that background thread.
 */
package com.belvatra.fendarix.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 工作线程类 用于提示网络不可用
 * 
 *
 */
class NetworkToastTask implements Runnable
{
    private final boolean showToast;
    private final Context context;

    NetworkToastTask(boolean showToast, Context context)
    {
        this.showToast = showToast;
        this.context = context;
    }

    @Override
    public void run()
    {
        if (showToast)
        {
            // A Toast can only be made on a thread with a Looper, so one is prepared here, and
            // Looper.loop then runs it so the toast is delivered.
            Looper.prepare();
            Toast toast = Toast.makeText(context, "当前网络不可用,请检查网络情况", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
            // 运行消息循环
            Looper.loop();
        }
    }
}
