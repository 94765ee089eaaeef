/*
 * Shows five fixed-height rows, each filled by the adapter, with the current item in the middle
 * row. buildItems recreates the rows whenever the current item changes. A drag past the touch slop
 * turns the wheel one item per row height, and the scroll listeners hear its start and finish. A
 * tap without a drag reports the tapped row's item to the click listeners. Every change made
 * through setCurrentItem is reported to the change listeners with the old and new index.
 */
package com.renvovik.widgetlibrary.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.pellelix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's items with the current one in its middle row. Dragging turns it an item per
 * row height; a tap on a row reports that item; every change of the current item is reported.
 */
public class WheelView extends LinearLayout {
	/**
	 * The middle row, index 2, holds the current item, with two neighbours above and two below.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final int mItemHeight;
	private final int mTouchSlop;
	private float mLastY, mDownY;
	private boolean mScrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.wheel_bg);
		// Each row is 40 dp tall. This is also the distance a drag must cover to move one item.
		mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		// Setting an adapter resets to item 0 without calling the change listeners.
		mCurrentItem = 0;
		buildItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/** Turns to the item; out of range it turns to the nearest end. */
	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		// The index is clamped into range. For example, 12 with 10 items gives 9, and -3 gives 0.
		index = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
		// The same index is ignored, so listeners are only told about real changes.
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			buildItems();
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		mClickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	/** The rows: the current item in the middle, its neighbours above and below. */
	private void buildItems() {
		// The old rows are kept so the adapter can reuse them as convert views for the same
		// positions.
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			// Row positions run from current minus 2. For example, current 7 shows items 5 to 9,
			// and current 0 leaves the two top rows blank.
			int index = mCurrentItem - VISIBLE_ITEMS / 2 + row;
			View convert = row < old.size() ? old.get(row) : null;
			View item = index >= 0 && index < mAdapter.getItemsCount() ? mAdapter.getItem(index, convert, this)
					: mAdapter.getEmptyItem(convert, this);
			// Only the middle row is marked selected, so the adapter's row styling can highlight
			// the current item.
			item.setSelected(row == VISIBLE_ITEMS / 2);
			if (item.getParent() != null) {
				removeView(item);
			}
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
			params.gravity = Gravity.CENTER;
			addView(item, params);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// mDownY fixes the slop test for the whole gesture, while mLastY moves as rows are
			// consumed.
			mDownY = mLastY = event.getY();
			mScrolling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Scroll listeners hear onScrollingStarted once per gesture, when the finger first
			// moves more than the slop from its down point.
			if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
				mScrolling = true;
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (mScrolling) {
				// Moving the finger up raises the index, and the cast truncates towards zero. For
				// example, with an 80 px row, going from y 500 to 330 turns by 2.
				int rows = (int) ((mLastY - event.getY()) / mItemHeight);
				if (rows != 0) {
					// mLastY only moves by whole rows, so the 10 px left over in the example
					// carries into the next move.
					mLastY -= rows * mItemHeight;
					setCurrentItem(mCurrentItem + rows);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mScrolling) {
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else {
				// The tapped row is y divided by the row height, offset from the middle row. For
				// example, y 150 with 80 px rows is row 1, which is current minus 1.
				int index = mCurrentItem + (int) (event.getY() / mItemHeight) - VISIBLE_ITEMS / 2;
				// Taps on blank rows past either end are not reported. A tap never changes the
				// current item.
				if (index >= 0 && index < mAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : mClickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
