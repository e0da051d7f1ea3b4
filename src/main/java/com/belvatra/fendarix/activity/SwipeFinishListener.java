/*
 * Lets a leftward swipe on the last guide page leave the loading screen. The x position is saved
 * on ACTION_DOWN. On ACTION_UP, a move of more than 100 pixels to the left while the pager shows
 * the last guide view calls advance() and consumes the event; e.g. down at 400 and up at 250
 * qualifies. All other events pass through.
 */
package com.belvatra.fendarix.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SwipeFinishListener implements View.OnTouchListener {
    private int downX;
    final LoadingActivity activity;

    SwipeFinishListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                return false;
            case MotionEvent.ACTION_DOWN:
                downX = ((int) event.getX());
                return false;
            case MotionEvent.ACTION_UP:
        }
        Log.i("TAG", "MotionEvent.ACTION_UP  " + (this.activity.viewPager.getCurrentItem() == -1 + activity.guideViews.size()) + "  " + "  " + (downX - event.getX() > 100.0F));
        if (downX - event.getX() > 100.0f && activity.viewPager.getCurrentItem() == -1 + activity.guideViews.size()) {
            activity.advance();
            return true;
        }
        return false;
    }
}
