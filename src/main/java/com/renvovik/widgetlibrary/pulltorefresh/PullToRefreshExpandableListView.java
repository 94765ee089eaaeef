/*
 * Wraps an ExpandableListView in pull-to-refresh behaviour. The top and end checks come from the
 * static helpers in PullToRefreshListView, which apply to any AbsListView. The content view gets
 * the id android.R.id.list.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** An ExpandableListView that refreshes when pulled at its first or last row. */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView listView = new InternalExpandableListView(context);
		// The standard list id lets code that looks up android.R.id.list find this view.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return PullToRefreshListView.atStart(getRefreshableView());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return PullToRefreshListView.atEnd(getRefreshableView());
	}

	/**
	 * setEmptyView is routed through setEmptyViewInternal, and that method calls
	 * ExpandableListView's own setEmptyView. Both names therefore set the list's empty view.
	 */
	class InternalExpandableListView extends ExpandableListView implements EmptyViewMethodAccessor {

		InternalExpandableListView(Context context) {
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
