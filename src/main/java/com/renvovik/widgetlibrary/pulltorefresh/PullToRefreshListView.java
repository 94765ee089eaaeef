/*
 * Wraps a ListView in pull-to-refresh behaviour. It also holds the static atStart and atEnd tests
 * that the expandable variant shares. A pull counts as ready when the first or last row is fully
 * in view, or when the list has no rows on screen.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that refreshes when pulled at its first or last row. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new InternalListView(context);
		// Giving the list the standard id lets code that searches for android.R.id.list, such as
		// ListFragment's lookups, find it.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return atStart(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return atEnd(getRefreshableView());
	}

	/** The list shows its first row from its top. */
	static boolean atStart(AbsListView list) {
		// An empty list is always at its start. Otherwise the first row must be at position 0 with
		// its top not above the list's top. For example, a top of -5 means it has scrolled 5 px,
		// so the list is not ready.
		return list.getChildCount() == 0 || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	/** The list shows its last row down to its bottom. */
	static boolean atEnd(AbsListView list) {
		int last = list.getChildCount() - 1;
		// An empty list is always at its end. Otherwise the adapter's last row must be visible
		// with its bottom within the list's height. For example, with 20 rows, position 19 must be
		// visible.
		return last < 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight();
	}

	/**
	 * setEmptyView is routed through setEmptyViewInternal, and that method calls ListView's own
	 * setEmptyView.
	 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		InternalListView(Context context) {
			super(context);
		}

		@Override
		public void setEmptyView(View emptyView) {
			setEmptyViewInternal(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
