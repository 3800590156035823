package com.eltenex.app.module.room.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A table that takes its cells from a TableAdapter. Row -1 (the header row) and column -1 (the
 * first column) stay in place while the body scrolls both ways under them. Only the cells in
 * sight are added, and their views are handed back to the adapter as convertView per view type.
 */
public class TableFixHeaders extends ViewGroup {

	private TableAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}
	};
	private List<View>[] recycled;
	/** View type of each child, in child order. */
	private final List<Integer> childTypes = new ArrayList<>();
	/** Children are added as body cells, first column, header row, corner; these end each part. */
	private int bodyEnd, firstColumnEnd, headerRowEnd;
	/** Sizes of column -1.. and row -1.., so index 0 is the fixed header. */
	private int[] widths, heights;
	private int offsetX, offsetY;

	private final int touchSlop;
	private float lastX, lastY;
	private boolean dragging;

	public TableFixHeaders(Context context) {
		this(context, null);
	}

	public TableFixHeaders(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(TableAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		offsetX = offsetY = 0;
		recycled = new List[adapter.getViewTypeCount()];
		for (int i = 0; i < recycled.length; i++) {
			recycled[i] = new ArrayList<>();
		}
		removeAllViews();
		childTypes.clear();
		adapter.registerDataSetObserver(observer);
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0, height = 0;
		if (adapter != null) {
			for (int c = -1; c < adapter.getColumnCount(); c++) width += adapter.getWidth(c);
			for (int r = -1; r < adapter.getRowCount(); r++) height += adapter.getHeight(r);
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutCells();
	}

	/**
	 * Puts every cell in sight at its place for the current scroll offsets.
	 */
	private void layoutCells() {
		for (int i = 0; i < getChildCount(); i++) {
			int type = childTypes.get(i);
			if (type >= 0 && type < recycled.length) recycled[type].add(getChildAt(i));
		}
		removeAllViewsInLayout();
		childTypes.clear();
		if (adapter == null) return;

		int rows = adapter.getRowCount(), columns = adapter.getColumnCount();
		widths = new int[columns + 1];
		heights = new int[rows + 1];
		int bodyWidth = 0, bodyHeight = 0;
		for (int c = -1; c < columns; c++) {
			widths[c + 1] = adapter.getWidth(c);
			if (c >= 0) bodyWidth += widths[c + 1];
		}
		for (int r = -1; r < rows; r++) {
			heights[r + 1] = adapter.getHeight(r);
			if (r >= 0) bodyHeight += heights[r + 1];
		}
		int width = getWidth(), height = getHeight();
		offsetX = Math.max(0, Math.min(offsetX, bodyWidth - (width - widths[0])));
		offsetY = Math.max(0, Math.min(offsetY, bodyHeight - (height - heights[0])));

		for (int r = 0, y = heights[0] - offsetY; r < rows && y < height; y += heights[++r]) {
			if (y + heights[r + 1] <= heights[0]) continue;
			for (int c = 0, x = widths[0] - offsetX; c < columns && x < width; x += widths[++c]) {
				if (x + widths[c + 1] > widths[0]) addCell(r, c, x, y);
			}
		}
		bodyEnd = getChildCount();
		for (int r = 0, y = heights[0] - offsetY; r < rows && y < height; y += heights[++r]) {
			if (y + heights[r + 1] > heights[0]) addCell(r, -1, 0, y);
		}
		firstColumnEnd = getChildCount();
		for (int c = 0, x = widths[0] - offsetX; c < columns && x < width; x += widths[++c]) {
			if (x + widths[c + 1] > widths[0]) addCell(-1, c, x, 0);
		}
		headerRowEnd = getChildCount();
		addCell(-1, -1, 0, 0);
	}

	private void addCell(int row, int column, int x, int y) {
		int type = adapter.getItemViewType(row, column);
		View convertView = null;
		if (type >= 0 && type < recycled.length && !recycled[type].isEmpty()) {
			convertView = recycled[type].remove(recycled[type].size() - 1);
		}
		View view = adapter.getView(row, column, convertView, this);
		int w = widths[column + 1], h = heights[row + 1];
		LayoutParams params = view.getLayoutParams();
		addViewInLayout(view, -1, params != null ? params : new LayoutParams(w, h), true);
		childTypes.add(type);
		view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		view.layout(x, y, x + w, y + h);
	}

	/**
	 * Keeps scrolled cells out of the fixed header row and first column.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		int i = indexOfChild(child);
		int left = i < bodyEnd || (i >= firstColumnEnd && i < headerRowEnd) ? widths[0] : 0;
		int top = i < firstColumnEnd ? heights[0] : 0;
		canvas.save();
		canvas.clipRect(left, top, getWidth(), getHeight());
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A move past the slop is a scroll, taken from the cell that got the touch.
				if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
					dragging = true;
					lastX = ev.getX();
					lastY = ev.getY();
				}
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				offsetX += Math.round(lastX - ev.getX());
				offsetY += Math.round(lastY - ev.getY());
				lastX = ev.getX();
				lastY = ev.getY();
				layoutCells();
				invalidate();
				break;
			default:
				dragging = false;
		}
		return true;
	}
}
