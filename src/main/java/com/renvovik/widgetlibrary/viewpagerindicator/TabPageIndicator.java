/*
 * Builds a horizontally scrolling row with one equal-width tab per adapter page, rebuilt by
 * notifyDataSetChanged. The tabs are titled by the page titles and show the adapter's icons when
 * it implements IconPagerAdapter. Clicking a tab, or the pager selecting a page, goes through
 * setCurrentItem. That method marks the tab selected, moves the pager and scrolls the row to
 * centre the tab. Page-change events are also passed on to a listener set by the caller.
 */
package com.renvovik.widgetlibrary.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelix.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles: a tab switches the
 * pager to its page, and the selected tab follows the pager.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedTabIndex;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// A tab's index in the row equals its page index, because notifyDataSetChanged adds
			// tabs in adapter order.
			int index = mTabLayout.indexOfChild(view);
			mViewPager.setCurrentItem(index);
			setCurrentItem(index);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again keeps the existing tabs and selection without rebuilding.
		if (mViewPager == view) {
			return;
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This replaces any listener the pager already had. Callers that need events pass their
		// listener to setOnPageChangeListener instead.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// All tabs are rebuilt from scratch, so their count and titles follow the adapter's
		// current state.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			// Every tab is built with the Widget_TabPageIndicator style as its default style.
			TextView tab = new TextView(getContext(), null, 0, R.style.Widget_TabPageIndicator);
			tab.setGravity(Gravity.CENTER);
			// A page with no title gets an empty tab, which is still clickable.
			tab.setText(title == null ? "" : title);
			tab.setOnClickListener(mTabClickListener);
			if (iconAdapter != null) {
				tab.setCompoundDrawablesWithIntrinsicBounds(iconAdapter.getIconResId(i), 0, 0, 0);
			}
			// A zero width with weight 1 splits the row equally among tabs, and fillViewport
			// stretches the row across the whole view.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// The previous selection is kept but clamped to the new page count. For example, an old
		// index of 4 with 3 pages gives 2, and an empty adapter gives 0.
		setCurrentItem(Math.min(mSelectedTabIndex, Math.max(adapter.getCount() - 1, 0)));
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mSelectedTabIndex = item;
		// The pager is moved as well, so calling this alone keeps the tabs and the pager in step.
		mViewPager.setCurrentItem(item);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			View child = mTabLayout.getChildAt(i);
			child.setSelected(i == item);
			if (i == item) {
				// The scroll centres the selected tab. For example, a tab at left 600 and 200 px
				// wide in a 400 px view scrolls to 500.
				smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
