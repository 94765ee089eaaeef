/*
 * Abstract list adapter that holds the row list, counts its rows and inflates row layouts with the
 * adapter's context; subclasses still supply getView.
 */
package com.pellelix.client.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表adapter基类: holds the rows' list and its size, and inflates row layouts.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected Context context;
	protected List<T> list;
	protected int size;

	public BaseAdapter(Context context, List<T> list) {
		this.context = context;
		setList(list);
	}

	/**
	 * Leaves context null, and inflate needs it, so adapters built this way must set context
	 * before inflating.
	 */
	public BaseAdapter(List<T> list) {
		setList(list);
	}

	public List<T> getList() {
		return list;
	}

	/** Replaces the rows; a null list holds none. */
	public void setList(List<T> list) {
		this.list = list;
		// size is a snapshot of the list length at this call and is not updated if the same list
		// later grows or shrinks.
		this.size = list == null ? 0 : list.size();
	}

	@Override
	public int getCount() {
		// Reads the list's size on each call rather than the size field, so rows added to the held
		// list count without another setList.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	protected View inflate(int layoutId) {
		// With a null root, the row is inflated unattached and its root layout parameters are not
		// applied.
		return inflate(layoutId, null);
	}

	protected View inflate(int layoutId, ViewGroup root) {
		return LayoutInflater.from(context).inflate(layoutId, root);
	}
}
