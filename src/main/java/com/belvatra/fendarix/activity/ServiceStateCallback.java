package com.belvatra.fendarix.activity;

import com.belvatra.fendarix.listener.ServiceStateListener;

class ServiceStateCallback
    implements ServiceStateListener
{
  final MainActivity activity;

  ServiceStateCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onServiceState(boolean isNormal)
  {
    this.activity.canPull = isNormal;
    if (isNormal) {
      this.activity.leftSlider.refresh();
    }
  }
}
