/*
 * Contract for a two-dimensional table: it supplies cell views, column widths, row heights and
 * counts, and registers observers for data changes.
 */
package com.eltenex.app.module.room.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {
	
	/**
	 * Negative sentinel that getItemViewType can return.
	 */
	public static final int IGNORE_ITEM_VIEW_TYPE = -1;

	public View getView(int row, int column, View convertView, ViewGroup parent);

	public int getWidth(int column);

	public int getHeight(int row);

	public void registerDataSetObserver(DataSetObserver observer);
	
	public void unregisterDataSetObserver(DataSetObserver observer);
	
	public int getRowCount();

	public int getColumnCount();

	public int getItemViewType(int row, int column);

	public int getViewTypeCount();

}
