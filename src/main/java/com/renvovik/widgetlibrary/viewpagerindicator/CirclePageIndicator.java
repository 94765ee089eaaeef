/*
 * Draws one dot per page of a bound ViewPager in a row centred horizontally. The current page's
 * dot is filled and the other dots are outlined. Binding makes this view the pager's page-change
 * listener, so onPageSelected moves the filled dot. All three callbacks are passed on to the
 * listener set through setOnPageChangeListener. Every size is derived from a 4 dp radius.
 */
package com.renvovik.widgetlibrary.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.pellelix.R;

/**
 * A dot for each page of a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The radius is 4 dp. At density 2 that is 8 px, which sets the dot size, the stroke and the
	 * slot spacing.
	 */
	private final float mRadius;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.STROKE);
		mPaintPage.setStrokeWidth(mRadius / 3);
		mPaintPage.setColor(getResources().getColor(R.color.vpi_circle_stroke));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(getResources().getColor(R.color.vpi_circle_fill));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each dot has a slot four radii wide, and the row is three radii tall. For example, 5
		// pages at radius 8 ask for a width of 160 px plus padding.
		int count = mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
		setMeasuredDimension(resolveSize((int) (count * mRadius * 4 + getPaddingLeft() + getPaddingRight()), widthMeasureSpec),
				resolveSize((int) (mRadius * 3 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mViewPager == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		// The first dot's centre sits in the middle of its slot in the centred row. For example, a
		// 200 px width with 5 dots at radius 8 puts centres at 36, 68, 100 and so on.
		float left = (getWidth() - count * mRadius * 4) / 2 + mRadius * 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * mRadius * 4, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
		// An adapter is required because measuring and drawing read its count.
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This replaces any listener already set on the pager, and that listener's events reach
		// this class instead of its former owner.
		view.setOnPageChangeListener(this);
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// This must follow setViewPager. It moves the pager and the filled dot together.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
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
		// The pager reports the page, and only the filled dot changes, so a redraw is enough.
		mCurrentPage = position;
		invalidate();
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
