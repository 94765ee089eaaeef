/*
 * Provides the header or footer row of a pull-to-refresh view: one centred label whose text
 * PullToRefreshBase switches between three strings as a pull goes on. The text moves from pull to
 * release and then to refreshing. Only the pull string differs between header and footer. The
 * setters replace the stored strings, while the drawable and the typeface are applied to the label
 * at once.
 */
package com.renvovik.widgetlibrary.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellelix.R;

/**
 * The header or footer of a pull-to-refresh view: its label tells whether to pull on, release, or wait
 * for the refresh.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
	private final TextView mLabel;
	/**
	 * These hold the texts that pulling and refreshing put on the label, and the setters may
	 * replace them at any time.
	 */
	private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		setGravity(Gravity.CENTER);
		mLabel = new TextView(context);
		mLabel.setTextColor(getResources().getColor(R.color.ptr_text));
		addView(mLabel);
		// The header asks the user to pull down and the footer to pull up, so the pull string is
		// the only one chosen by the header flag.
		mPullLabel = context.getString(header ? R.string.ptr_pull_label : R.string.ptr_from_bottom_pull_label);
		mReleaseLabel = context.getString(R.string.ptr_release_label);
		mRefreshingLabel = context.getString(R.string.ptr_refreshing_label);
	}

	/**
	 * PullToRefreshBase calls this on every move of a pull, passing true once the pull has reached
	 * the loading height.
	 */
	void pulling(boolean readyToRelease) {
		mLabel.setText(readyToRelease ? mReleaseLabel : mPullLabel);
	}

	void refreshing() {
		mLabel.setText(mRefreshingLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		// The label is not updated here. A new text shows only at the next pulling or refreshing
		// call that selects it.
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		// The drawable goes to the left of the text at its own intrinsic size, and null removes
		// it.
		mLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
	}
}
