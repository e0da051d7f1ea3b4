/*
 * One countdown tick: it reposts the activity's countdownRunnable one second ahead, then updates
 * the countdown display.
 */
package com.belvatra.fendarix.activity;

class RegisterPhoneCountdownTask implements Runnable {
    final RegisterPhoneActivity activity;

    RegisterPhoneCountdownTask(RegisterPhoneActivity registerPhoneActivity) {
        this.activity = registerPhoneActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Because each tick reschedules itself first, the countdown keeps going until
        // removeCallbacks is called on the same handler.
        this.activity.handler.postDelayed(this.activity.countdownRunnable, 1000L);
        this.activity.updateCountdown();
    }
}
