package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.listener.SideMenuSwitch;

class ServiceStateCallback
    implements SideMenuSwitch
{
  final MainActivity activity;

  ServiceStateCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void setSwipeEnabled(boolean isNormal)
  {
    this.activity.canPull = isNormal;
    if (isNormal) {
      this.activity.leftSlider.refresh();
    }
  }
}
