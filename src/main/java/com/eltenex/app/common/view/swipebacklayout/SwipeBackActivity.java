package com.eltenex.app.common.view.swipebacklayout;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

/**
 * Base screen that closes when the user swipes right from the left edge. Screens that do not want
 * this call setSwipeBackEnable(false), at any time after super.onCreate.
 */
public class SwipeBackActivity extends FragmentActivity {

    /** A swipe has to start within this many dp of the left edge. */
    private static final int EDGE_DP = 20;

    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    tracking = downX < EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                case MotionEvent.ACTION_UP:
                    // A swipe over a third of the screen width finishes the screen.
                    if (tracking && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3) {
                        tracking = false;
                        finish();
                        return true;
                    }
                    tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
