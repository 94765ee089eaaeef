/*
 * Draws a scanning overlay on top of the camera preview. It shades everything outside a framing
 * rectangle, which it takes from CameraManager and shrinks by a padding on each side. Inside that
 * rectangle it either paints a result bitmap, or draws four corner images and a horizontal line
 * that moves down the frame. The line animates because each draw moves it and then posts a delayed
 * redraw of the inner frame area, so drawing repeats until a result bitmap is set. drawViewfinder
 * clears the result and so restarts this loop. releaseBitmap recycles the corner images, so it
 * belongs after the view stops drawing its scanning state.
 */
package com.pellelix.external.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pellelix.R;
import com.pellelix.framework.system.SystemManager;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * 自定义的扫描界面View
 */
public final class ViewfinderView extends View {

	private static final int OPAQUE = 0xFF;// 设置完全不透明

	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;// 动画延迟时间,单位:ms
	private static final int CORNER_WIDTH = 10;// 扫描线与扫描框上下边的间隙
	private static final int MIDDLE_LINE_WIDTH = 6;// 扫描框中的中间线的宽度
	private static final int MIDDLE_LINE_PADDING = 5;// 扫描框中的中间线的与扫描框左右的间隙
	private static final int SPEEN_DISTANCE = 4;// 中间那条线每次刷新移动的距离
	private Paint paint;

	private final int maskColor;
	private final int resultColor;
	private final int resultPointColor;
	/**
	 * Set on the first draw so that slideTop and slideBottom are taken from the frame only once;
	 * later draws keep the line's animated position.
	 */
	boolean isFirst;
	private int slideTop;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;
	private Bitmap resultBitmap;// 二维码图片
	private Bitmap mLeftTopBitmap, mLeftDownBitmap, mRightTopBitmap,
			mRightDownBitmap;
	private Rect mSrcRect;
	private int slideBottom;
	private Context context;
	private static float density;// 屏幕密度
	/**
	 * Side length in pixels of the square each corner image is drawn into, 20 dp scaled by
	 * density; at density 2.0 it is 40 px.
	 */
	private int ScreenRate;
	private static final float PADDING_VALUE = 15;

	/**
	 * Inset in pixels, from 15 dp, removed from every side of the camera framing rectangle before
	 * anything is drawn.
	 */
	private int mPaddingValue = 0;

	// This constructor is used when the class is built from an XML resource.
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 获取屏幕的密度
		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		ScreenRate = (int) (20 * density);

		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);

		mPaddingValue = SystemManager.dip2px(context, PADDING_VALUE);

		initBitmap();
	}

	/**
	 * All four corner images are drawn with mSrcRect, which is sized from the top-left image only.
	 * If another corner image is larger, only its top-left region of that size is used.
	 */
	private void initBitmap() {
		mLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.scan_left_up);
		mLeftDownBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.scan_left_down);
		mRightTopBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.scan_right_up);
		mRightDownBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.scan_right_down);

		// 传递src 的宽 和 高
		mSrcRect = new Rect(0, 0, mLeftTopBitmap.getWidth(),
				mLeftTopBitmap.getHeight());

	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		Rect newFrame = CameraManager.get().getFramingRect();
		// Recomputed on every draw. For example, a framing rect with left 100 and an inset of 30
		// px gives a frame left of 130.
		Rect frame = new Rect(newFrame.left + mPaddingValue, newFrame.top
				+ mPaddingValue, newFrame.right - mPaddingValue,
				newFrame.bottom - mPaddingValue);
		if (!isFirst) {
			isFirst = true;
			slideTop = frame.top + CORNER_WIDTH;
			slideBottom = frame.bottom;

		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		// 画四周阴影
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four bands cover everything outside the frame: a full-width band above it, bands to its
		// left and right, and a full-width band below it. The side and bottom bands use bottom + 1
		// and right + 1 so the frame's own edge rows stay unshaded.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
				paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		// While no result bitmap is set, the else branch schedules another redraw of the frame
		// interior after ANIMATION_DELAY ms, which keeps the animation running. Setting a bitmap
		// stops the rescheduling.
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			// 只画四角
			// draw corner image

			// 画左上角
			Rect leftTopDstRect = new Rect(frame.left, frame.top, frame.left
					+ ScreenRate, frame.top + ScreenRate);
			canvas.drawBitmap(mLeftTopBitmap, mSrcRect, leftTopDstRect,
					new Paint());

			// 画左下角
			Rect leftDownDstRect = new Rect(frame.left, frame.bottom
					- ScreenRate, frame.left + ScreenRate, frame.bottom);
			canvas.drawBitmap(mLeftDownBitmap, mSrcRect, leftDownDstRect,
					new Paint());

			// 画右上角
			Rect RightUpDstRect = new Rect(frame.right - ScreenRate, frame.top,
					frame.right, frame.top + ScreenRate);
			canvas.drawBitmap(mRightTopBitmap, mSrcRect, RightUpDstRect,
					new Paint());

			// 画右下角
			Rect RightDownDstRect = new Rect(frame.right - ScreenRate,
					frame.bottom - ScreenRate, frame.right, frame.bottom);
			canvas.drawBitmap(mRightDownBitmap, mSrcRect, RightDownDstRect,
					new Paint());

			// Draw the "laser scanner" line through the middle to show decoding is active
			paint.setColor(getResources().getColor(R.color.scan_center_line));
			
			// The line moves 4 px per draw and wraps back near the top. For a frame from 200 to
			// 600, it starts at 210, moves to 214, 218 and so on, and when it reaches 590 it
			// resets to 210.
			slideTop += SPEEN_DISTANCE;
			if (slideTop >= frame.bottom - CORNER_WIDTH) {
				slideTop = frame.top + CORNER_WIDTH;
			}
			// 中间的线每次刷新界面，距离上一次画线的位置间隔 SPEEN_DISTANCE
			canvas.drawRect(frame.left + MIDDLE_LINE_PADDING, slideTop,
					frame.right - MIDDLE_LINE_PADDING,
					slideTop + MIDDLE_LINE_WIDTH, paint);


			// 只刷新扫描框的内容，其他地方不刷新
			// Request another update at the animation interval, but only repaint the laser line, not the entire viewfinder mask.
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top + CORNER_WIDTH, frame.right, frame.bottom - CORNER_WIDTH);
		}
	}

	/**
	 * 刷新扫描区域
	 */
	public void drawViewfinder() {
		// With the bitmap cleared, onDraw takes the corner-and-line branch, which reposts itself
		// and so resumes the animation.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * @param barcode 扫描区域中部的二维码Bitmap
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// The bitmap is drawn at its own size with its top-left corner at the frame's top-left; it
		// is not scaled to fit the frame.
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		// Points are kept in a HashSet, so a point equal to one already added is stored only once.
		possibleResultPoints.add(point);
	}

	/**
	 * Each corner image is recycled and then set to null. The null checks make a second call do
	 * nothing.
	 */
	public void releaseBitmap() {
		if (mLeftTopBitmap != null) {
			mLeftTopBitmap.recycle();
			mLeftTopBitmap = null;
		}

		if (mLeftDownBitmap != null) {
			mLeftDownBitmap.recycle();
			mLeftDownBitmap = null;
		}

		if (mRightTopBitmap != null) {
			mRightTopBitmap.recycle();
			mRightTopBitmap = null;
		}

		if (mRightDownBitmap != null) {
			mRightDownBitmap.recycle();
			mRightDownBitmap = null;
		}
	}
}
