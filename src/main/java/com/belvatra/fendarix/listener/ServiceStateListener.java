package com.belvatra.fendarix.listener;

/**
 * 左侧菜单能否滑出：内层页面在第一页时才可以
 */
public interface ServiceStateListener {

    void onServiceState(boolean isNormal);

    default void setEnabled(boolean enabled) {
        onServiceState(enabled);
    }

    default void setSwipeEnabled(boolean enabled) {
        onServiceState(enabled);
    }
}
