/*
 * Runnable that opens the soft keyboard for the submit screen's content field through
 * CommonUtils.showKeyboard when run.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.util.CommonUtils;

/**
 * 延迟后显示虚拟键盘。
 */
class ShowKeyboardTask implements Runnable {
    final HuoDongSubMsgActivity activity;

    ShowKeyboardTask(HuoDongSubMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.showKeyboard(activity.mContext, activity.contentEdit);
    }
}
