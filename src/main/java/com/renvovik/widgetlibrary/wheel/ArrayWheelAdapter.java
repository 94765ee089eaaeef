/*
 * Adapts an array to a WheelView, showing each element's String.valueOf in a centred text row.
 * Every row is produced by getEmptyItem, which reuses a TextView given to it and resets its look
 * and text. Rows that fall outside the array come back blank.
 */
package com.renvovik.widgetlibrary.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellelix.R;

import java.util.ArrayList;
import java.util.List;

/** Shows the items of an array on a wheel, one text row each. */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private final Context mContext;
	private final T[] mItems;
	/**
	 * Observers are kept in registration order. A duplicate registration is stored twice, and
	 * unregister removes one entry.
	 */
	private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	public ArrayWheelAdapter(Context context, T[] items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getItemsCount() {
		return mItems.length;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = (TextView) getEmptyItem(convertView, parent);
		// An index past either end gives a blank row, and a null element shows as the text "null".
		view.setText(index >= 0 && index < mItems.length ? String.valueOf(mItems[index]) : "");
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// A passed TextView is reused. Any other passed view is ignored and a new TextView is
		// made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(mContext.getResources().getColor(R.color.wheel_text));
		// The single-argument setTextSize uses scaled pixels, so this is 18 sp.
		view.setTextSize(18);
		// Clearing the text keeps a reused row from showing a stale item when it is used as a
		// blank row.
		view.setText("");
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservers.remove(observer);
	}
}
