/*
 * A vertical layout that stacks a header, a content view made by the subclass, and a footer. It
 * watches vertical drags through onInterceptTouchEvent. When a drag passes the touch slop while
 * the subclass reports the content at its start or its end, and the mode allows that side, the
 * gesture is taken over. onTouchEvent then grows the header or footer with the finger. Releasing
 * past the loading height keeps it at that height and calls the listener. The header or footer
 * stays shown, and touches are ignored, until onRefreshComplete is called.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pellelix.R;

/**
 * A view that refreshes when pulled past its header at the top, or past its footer at the bottom (as its
 * mode allows). The header or footer stays shown while the listener refreshes, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	private final int mTouchSlop;
	private final int mLoadingHeight;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;
	private float mDownY;
	private LoadingLayout mPulling;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
			// The attribute is read as an index into Mode's declaration order, so 0 is DISABLED
			// and 3 is BOTH. Reordering the enum changes what existing layouts mean.
			mMode = Mode.values()[a.getInteger(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
			a.recycle();
		}
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release threshold and refreshing height is 60 dp. For example, at density 2 it is
		// 120 px.
		mLoadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context, true);
		mFooter = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		// super.addView is used because this class's addView forwards children into the
		// refreshable view. Header and footer start at height 0, and the content takes all the
		// space through weight 1.
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content is at its top, so a pull down starts a refresh. */
	protected abstract boolean isReadyForPullStart();

	/** True when the content is at its end, so a pull up starts a refresh. */
	protected abstract boolean isReadyForPullEnd();

	/** Children declared inside this view in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Children declared in XML are added after construction, so they end up inside the content
		// view. A content view that is not a ViewGroup cannot hold them.
		if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
		}
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public boolean isHeaderShown() {
		return mHeader.getVisibility() == VISIBLE;
	}

	public boolean isFooterShown() {
		return mFooter.getVisibility() == VISIBLE;
	}

	public void onRefreshComplete() {
		// The owner of the listener must call this when a refresh ends. Until then mRefreshing
		// blocks every new pull and the header or footer stays at the loading height.
		mRefreshing = false;
		mPulling = null;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// During a refresh or in DISABLED mode, no gesture is taken, so the content keeps
		// scrolling normally.
		if (mRefreshing || mMode == Mode.DISABLED) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = event.getY();
			// Each new gesture starts with no side chosen, so a pull must pass the slop again.
			mPulling = null;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - mDownY;
			// A positive dy is a drag downwards. For example, with a slop of 16, a finger 20 px
			// below its down point at the content's top picks the header.
			if (dy > mTouchSlop && mMode.permitsStart() && isReadyForPullStart()) {
				mPulling = mHeader;
			} else if (dy < -mTouchSlop && mMode.permitsEnd() && isReadyForPullEnd()) {
				mPulling = mFooter;
			}
		}
		// Once a side is chosen, this returns true, and the rest of the gesture comes to
		// onTouchEvent instead of the content.
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mPulling == null || mRefreshing) {
			// With no pull under way, only a down event is run through the intercept logic. That
			// records mDownY and clears the chosen side when a touch lands on this view itself.
			return event.getAction() == MotionEvent.ACTION_DOWN && onInterceptTouchEvent(event);
		}
		// The header or footer grows at half the finger's travel. For example, 250 px of travel
		// gives 125, which reaches a 120 px loading height.
		int distance = (int) Math.abs(event.getY() - mDownY) / 2;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mPulling.setVisibility(VISIBLE);
			// The height follows the finger. Its label reads release once the height reaches the
			// loading height, and pull before that.
			mPulling.getLayoutParams().height = distance;
			mPulling.requestLayout();
			mPulling.pulling(distance >= mLoadingHeight);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release at or past the threshold refreshes. A cancel, or a release short of
			// it, collapses the row through onRefreshComplete.
			if (distance >= mLoadingHeight && event.getAction() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				// The row snaps back to exactly the loading height while the refresh runs,
				// whatever length the pull had reached.
				mPulling.getLayoutParams().height = mLoadingHeight;
				mPulling.requestLayout();
				mPulling.refreshing();
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else {
				onRefreshComplete();
			}
			return true;
		}
		return true;
	}
}
