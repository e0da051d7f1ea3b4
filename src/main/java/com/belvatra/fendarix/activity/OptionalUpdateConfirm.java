/*
 * Confirm action of the optional-update dialog, which starts the APK download from the version
 * record's URL and then continues startup, just as the forced-update confirm does.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.dialog.UpdateDialog;
import com.belvatra.fendarix.model.VersionInfo;

class OptionalUpdateConfirm implements UpdateDialog.OkListener
{
  private final VersionInfo info;
  final StartupCheckCallback outer;

  OptionalUpdateConfirm(StartupCheckCallback callback, VersionInfo record)
  {
    this.outer = callback;
    this.info = record;
  }

  @Override
  public void onConfirm()
  {
    this.outer.activity.downloadApk(this.info.getDownloadUrl());
    this.outer.activity.advance();
  }
}
