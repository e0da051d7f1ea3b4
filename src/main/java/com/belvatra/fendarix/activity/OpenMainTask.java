/*
 * Runnable that opens the main screen and then finishes the loading screen, so going back does not
 * return to it.
 */
package com.belvatra.fendarix.activity;

import android.content.Intent;

class OpenMainTask
    implements Runnable
{
  final LoadingActivity activity;

  OpenMainTask(LoadingActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent(this.activity.mContext, MainActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
