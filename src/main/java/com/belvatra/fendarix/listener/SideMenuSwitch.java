/*
 * Hook through which pages turn swiping open the side menu on or off.
 */
package com.belvatra.fendarix.listener;

/**
 * 左侧菜单能否滑出：内层页面在第一页时才可以
 */
public interface SideMenuSwitch {

    void setSwipeEnabled(boolean enabled);
}
