/*
 * Delayed task from RegisterNameRealValiCallback that shows the activity's popup again, using its
 * stored popupView, after the old popup was dismissed.
 */
package com.belvatra.fendarix.activity;

class RegisterNameRealValiRetryTask implements Runnable {
    final RegisterNameRealValiCallback outer;

    RegisterNameRealValiRetryTask(RegisterNameRealValiCallback registerNameRealValiCallback) {
        this.outer = registerNameRealValiCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.activity.showPopup(this.outer.activity.popupView);
    }
}
