/*
 * Pull-to-refresh list fragment whose list view is a PullToRefreshListView created with the
 * fragment's activity as context.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

/** 追加下拉功能的 ListFragment
*/
public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshListView(getActivity());
	}

}
