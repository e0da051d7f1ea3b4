/*
 * Main screen's side-menu switch: it stores the flag in canPull, and only when enabling does it
 * refresh the left slider.
 */
package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.listener.SideMenuSwitch;

class SideMenuSwipeCallback
    implements SideMenuSwitch
{
  final MainActivity activity;

  SideMenuSwipeCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void setSwipeEnabled(boolean enabled)
  {
    this.activity.canPull = enabled;
    if (enabled) {
      this.activity.leftSlider.refresh();
    }
  }
}
