/*
 * Supplies the base list fragment, through its create hook, with a PullToRefreshExpandableListView
 * built with the fragment's activity as context.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.os.Bundle;
import android.view.LayoutInflater;

/** 追加下拉功能的 ExpandableListFragment
*/
public class PullToRefreshExpandableListFragment extends PullToRefreshBaseListFragment<PullToRefreshExpandableListView> {

	@Override
	protected PullToRefreshExpandableListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		return new PullToRefreshExpandableListView(getActivity());
	}

}
