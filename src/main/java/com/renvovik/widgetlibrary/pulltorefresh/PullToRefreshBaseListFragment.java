/*
 * Builds ListFragment's usual view and then swaps its list view for the pull-to-refresh view given
 * by onCreatePullToRefreshListView. The new view takes the same parent, the same child index and
 * the same layout params, so the rest of the layout is unchanged. The new view is kept so
 * getPullToRefreshListView can return it after onCreateView has run.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListFragment whose list is a pull-to-refresh list: the list view that ListFragment made is replaced
 * by the one that onCreatePullToRefreshListView gives.
 */
public abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {
	private T mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		// The layout from ListFragment must contain a ListView with id android.R.id.list,
		// otherwise the cast or getParent fails.
		ListView list = (ListView) layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) list.getParent();
		int index = parent.indexOfChild(list);
		// The child's index is read before it is removed, so the new view can be put back at the
		// same position among its siblings.
		parent.removeViewAt(index);
		mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
		// The old list's layout params are reused, so the new view is measured as the old list
		// was.
		parent.addView(mPullToRefreshListView, index, list.getLayoutParams());
		return layout;
	}

	public final T getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);
}
