/*
 * Caches a list row's child views by id in a SparseArray kept as a tag on the row view, so
 * findViewById runs once per id for each row view.
 */
package com.pellelix.client.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's views once and keeps them with the row, under a tag key of its own.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The cache lives on the view itself, so a recycled convertView brings its already-found
		// children along with it.
		SparseArray<View> views = (SparseArray<View>) convertView.getTag(com.pellelix.R.id.tag_view_holder);
		if (views == null) {
			views = new SparseArray<View>();
			convertView.setTag(com.pellelix.R.id.tag_view_holder, views);
		}
		View view = views.get(id);
		if (view == null) {
			// A null result is stored too, but a null get() sends the lookup through findViewById
			// again on the next call.
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}
}
