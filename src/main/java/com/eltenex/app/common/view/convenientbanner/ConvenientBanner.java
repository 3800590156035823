/*
 * Shows a list of items as swipeable pages with one indicator dot per item, and can repeat the
 * pages so that swiping and auto-turning carry on past the last item. setPages installs an adapter
 * that builds each page from a fresh holder. resetPages then jumps to the first item and rebuilds
 * the dots, and a page listener recolours the dots on every page change. Auto-turning is a posted
 * Runnable that moves one page on and posts itself again; a touch pauses it until release, and
 * leaving the window removes it.
 */
package com.eltenex.app.common.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eltenex.app.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.eltenex.app.common.view.convenientbanner.holder.Holder;
import com.eltenex.app.common.view.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages, one per data item, with a row of indicator dots at the bottom. It can turn
 * the pages by itself and loop past the last page to the first; a touch holds the turning.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** A looping banner offers this many rounds of its pages and starts in the middle. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<ImageView> indicators = new ArrayList<>();
    /**
     * Accepts a holder of T or of any supertype, so a Holder<Object> such as the network image
     * page fits any data type.
     */
    private CBViewHolderCreator<? extends Holder<? super T>> holderCreator;
    /**
     * The caller's list itself, not a copy; page indices and the current dot are taken modulo its
     * size.
     */
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    /**
     * Delay in milliseconds for postDelayed, used both between turns and after a touch ends.
     */
    private long autoTurningTime;
    private OnItemClickListener onItemClickListener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // The count is read on every turn, so the step stays right after setPages or
            // setCanLoop changes it.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            // Wraps to position 0 at the end: with 5 looping items 1499 goes to 0 (item 0), and
            // without looping page 4 goes back to page 0.
            if (count > 0) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            // Posts again even when there are no pages, so turning carries on once pages are set.
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Added before the dot row, so the RelativeLayout draws the dots on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes, auto-turns and the jump in resetPages.
                updateIndicators();
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<? super T>> holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        // Stored before the adapter is set, because getCount reads it.
        this.data = data;
        viewPager.setAdapter(new BannerAdapter());
        resetPages();
        return this;
    }

    /**
     * Shows one dot per page: drawableIds[0] for the other pages, drawableIds[1] for the current one.
     */
    public ConvenientBanner<T> setPageIndicator(int[] drawableIds) {
        // At least two ids are needed; only indices 0 and 1 are read.
        indicatorIds = drawableIds;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        // Clears any pending turn first, so calling this twice does not start two chains of turns.
        removeCallbacks(turnTask);
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Before setPages there is no adapter, so only the flag is kept.
        resetPages();
    }

    /**
     * Goes back to the first page, in the middle of the rounds when looping.
     */
    private void resetPages() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so new data or
        // a new loop mode shows.
        adapter.notifyDataSetChanged();
        // Starting in the middle lets a looping banner be swiped backwards too: 5 items give
        // position 750 of 1500, and 750 % 5 = 0, the first item.
        viewPager.setCurrentItem(canLoop ? data.size() * (LOOP_ROUNDS / 2) : 0, false);
        buildIndicators();
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        if (indicatorIds == null) return;
        // 4dp of padding around each dot, converted to pixels.
        int pad = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, pad, pad, pad);
            indicatorLayout.addView(dot);
            indicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (indicators.isEmpty()) return;
        // Maps the pager position to a data index: position 751 with 5 items lights dot 1.
        int current = viewPager.getCurrentItem() % data.size();
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only after startTurning; otherwise touches pass straight through.
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Drops the pending turn so the page does not move under the finger.
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                // Restarts the full delay from the release instead of resuming the old countdown.
                postDelayed(turnTask, autoTurningTime);
            }
        }
        // The event is always passed on, so swipes and clicks still reach the pager.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // An empty list gives 0 pages either way, so instantiateItem is never asked for a
            // page.
            return canLoop ? data.size() * LOOP_ROUNDS : data.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the page object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Data index of this pager position; the click listener gets this index, not the
            // position.
            final int index = position % data.size();
            // A new holder for each page, since a holder keeps the one view it created.
            Holder<? super T> holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), index, data.get(index));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(index);
                }
            });
            // The view must be added to the container here, because ViewPager does not add it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
