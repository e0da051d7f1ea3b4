/*
 * Runnable posted by the startup check that runs the loading screen's auto-login once its delay
 * expires.
 */
package com.belvatra.fendarix.activity;

class DelayedActionTask implements Runnable
{
  final StartupCheckCallback outer;

  DelayedActionTask(StartupCheckCallback callback)
  {
    this.outer = callback;
  }

  @Override
  public void run()
  {
    this.outer.activity.autoLogin();
  }
}
