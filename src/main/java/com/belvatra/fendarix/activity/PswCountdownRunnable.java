/*
 * Drives the password-recovery code countdown. Each run schedules the activity's countdown task
 * one second later, then refreshes the display.
 */
package com.belvatra.fendarix.activity;

/**
 * 找回密码验证码倒计时，每秒一次
 */
class PswCountdownRunnable implements Runnable {
    final GetBackPSWActivity activity;

    PswCountdownRunnable(GetBackPSWActivity getBackPSWActivity) {
        this.activity = getBackPSWActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Rescheduling before updating keeps the one-second rhythm going for as long as the task
        // stays posted.
        this.activity.handler.postDelayed(this.activity.countdownTask, 1000L);
        this.activity.updateCountdown();
    }
}
