package com.eltenex.app.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView. The pull header is the list's one header row, so item positions
 * are one ahead of adapter indices. The footer row shows the loading words after each answer,
 * until an end state is set, and the last-item listener runs when scrolling stops with the last
 * row in sight.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;
    private TextView mFooterView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.addHeaderView(mHeaderView, null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // The header row has no height while hidden, so a list at its top may lay out from row 1.
        return listView.getFirstVisiblePosition() <= 1
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /**
     * Adds the footer row that shows the paging state.
     */
    public void addFooterView() {
        mFooterView = new TextView(getContext());
        mFooterView.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("加载中...");
        getRefreshableView().addFooterView(mFooterView);
    }

    /**
     * Ends the refresh; the footer shows the loading words until an end state is set.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        mFooterView.setText("加载中...");
    }

    public void setFooterViewTextNoData() {
        mFooterView.setText("暂无数据");
    }

    public void setFooterViewTextNoMoreData() {
        mFooterView.setText("没有更多数据了");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer does not count: the last item is the one before it.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }
}
