package com.pellelix.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pellelix.R;

/**
 * 圆环进度条: progress from 0 to 1000 drawn as an arc over a ring. It may be set from any thread.
 */
public class CircleProgressBar extends View {
	private static final int MAX = 1000;
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private volatile int mProgress;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 3 * getResources().getDisplayMetrics().density;
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(width);
		mRingPaint.setColor(getResources().getColor(R.color.color_progress_ring));
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(width);
		mProgressPaint.setColor(getResources().getColor(R.color.color_progress));
	}

	public int getProgress() {
		return mProgress;
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(MAX, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = mRingPaint.getStrokeWidth() / 2;
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawOval(mOval, mRingPaint);
		canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
	}
}
