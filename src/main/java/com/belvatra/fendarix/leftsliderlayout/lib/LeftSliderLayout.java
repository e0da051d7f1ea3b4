/*
 * Holds a menu and a main view, and slides the main view sideways by scrolling the whole layout.
 * Measuring sets the menu to four fifths of the width and lays it out just left of the visible
 * area; a scrollX of -menuWidth brings it fully into view. Horizontal drags are intercepted,
 * followed while dragging and settled on release through setOpen. setOpen calls refresh and
 * notifies the listener only on a real change, and the listener can veto interception per event.
 */
package com.belvatra.fendarix.leftsliderlayout.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左侧滑出菜单：第一个子视图为菜单，第二个为主界面；主界面右移即打开菜单
 */
public class LeftSliderLayout extends ViewGroup {

    private OnLeftSliderLayoutListener listener;
    private boolean open;
    private int menuWidth;
    private float downX;
    private int downScrollX;
    /**
     * System touch slop in pixels; movement up to this counts as a tap rather than a drag.
     */
    private final int touchSlop;

    public LeftSliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLeftSliderLayoutListener(OnLeftSliderLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        setOpen(true);
    }

    public void close() {
        setOpen(false);
    }

    /** 按当前状态摆放主界面，菜单关闭时隐藏 */
    public void refresh() {
        scrollTo(open ? -menuWidth : 0, 0);
        getChildAt(0).setVisibility(open ? VISIBLE : INVISIBLE);
    }

    private void setOpen(boolean open) {
        boolean changed = this.open != open;
        this.open = open;
        refresh();
        if (changed && listener != null) {
            listener.onSliderStateChanged(open);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // For example, a 1080-pixel-wide layout gives an 864-pixel menu. Both children are
        // measured to exact sizes, so both child slots must be filled.
        menuWidth = width * 4 / 5;
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
        getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The menu sits from x = -menuWidth to 0, off screen until the layout scrolls below zero.
        getChildAt(0).layout(-menuWidth, 0, 0, b - t);
        getChildAt(1).layout(0, 0, r - l, b - t);
        refresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null && !listener.shouldInterceptTouch(ev)) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                // While the menu is open, a down on the strip of main view still showing (x beyond
                // menuWidth) is taken here, so releasing it without a drag closes the menu.
                return open && ev.getX() > menuWidth;// 点主界面关闭菜单
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                return listener == null || listener.shouldInterceptTouch(ev);
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setVisibility(VISIBLE);
                // Scroll follows the finger and is clamped to -menuWidth..0. With menuWidth 864,
                // dragging 300 pixels right from closed gives scrollX -300.
                scrollTo(Math.max(-menuWidth, Math.min(0, downScrollX - (int) (ev.getX() - downX))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean moved = Math.abs(ev.getX() - downX) > touchSlop;
                // Opens only after a real drag that ends past half the menu. With an 864-pixel
                // menu, -500 is below -432 and opens, -300 closes, and a tap always closes.
                setOpen(moved && getScrollX() < -menuWidth / 2);
                return true;
            default:
                return true;
        }
    }

    public interface OnLeftSliderLayoutListener {
        void onSliderStateChanged(boolean isOpen);

        boolean shouldInterceptTouch(MotionEvent ev);
    }
}
