/*
 * Cancel action of the optional-update dialog: startup simply continues through the loading
 * screen's advance().
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;

class OptionalUpdateCancel implements UpdateDialog.CancelListener
{
  final StartupCheckCallback outer;

  OptionalUpdateCancel(StartupCheckCallback callback)
  {
    this.outer = callback;
  }

  @Override
  public void onCancel()
  {
    this.outer.activity.advance();
  }
}
