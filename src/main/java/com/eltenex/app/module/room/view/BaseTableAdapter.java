package com.eltenex.app.module.room.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Base for table adapters: keeps the observers and tells them when the data changed.
 */
public abstract class BaseTableAdapter implements TableAdapter {

	private final DataSetObservable mDataSetObservable = new DataSetObservable();

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDataSetObservable.unregisterObserver(observer);
	}

	/**
	 * Makes the table ask for its cells again.
	 */
	public void notifyDataSetChanged() {
		mDataSetObservable.notifyChanged();
	}
}
