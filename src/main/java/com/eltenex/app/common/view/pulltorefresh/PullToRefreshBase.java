package com.eltenex.app.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view so that pulling it down from its top and letting go starts a refresh.
 * While pulled, a header text shows how far; the refresh listener runs on release past the
 * threshold, and onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The pull distance is the finger's travel divided by this. */
    private static final float FRICTION = 2f;

    /** Holds the header text; it has no height while the text is gone. */
    protected final FrameLayout mHeaderView;
    private final TextView mHeaderText;
    private final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = Math.round(60 * getResources().getDisplayMetrics().density);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setVisibility(GONE);
        mHeaderView = new FrameLayout(context);
        mHeaderView.addView(mHeaderText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the wrapped view; it is expected to show mHeaderView at its top.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the wrapped view is scrolled to its very top, where a pull starts.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Ends the refreshing state and hides the header.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        showHeader(0, null);
    }

    private void showHeader(int height, String text) {
        mHeaderText.setText(text);
        mHeaderText.setVisibility(height > 0 ? VISIBLE : GONE);
        mHeaderText.getLayoutParams().height = height;
        mHeaderText.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRefreshing && isReadyForPull() && ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                }
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int distance = Math.max(0, Math.round((ev.getY() - mInitialY) / FRICTION));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && !mRefreshing && ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    showHeader(distance, distance >= mRefreshDistance ? "松开立即刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    if (distance >= mRefreshDistance && mOnRefreshListener != null) {
                        mRefreshing = true;
                        showHeader(mRefreshDistance, "正在刷新...");
                        mOnRefreshListener.onRefresh(this);
                    } else {
                        showHeader(0, null);
                    }
                }
                return true;
        }
        return false;
    }
}
