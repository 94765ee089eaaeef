/*
 * Builds a two-layer frame for an activity: the menu layer behind and the content layer above.
 * attachToActivity moves the activity's first content child into the upper layer and puts this
 * view in its place. showMenu makes the menu visible and shifts the content right. It can also
 * shrink the content, and it restores the menu to full size. showContent reverses this and hides
 * the menu again. toggle picks between the two using mMenuShowing.
 */
package com.renvovik.widgetlibrary.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the activity's content: showing it slides the content aside, leaving the behind offset
 * of the content in view, and showing the content slides it back.
 */
public class SlidingMenu extends FrameLayout {
	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private View mMenu;
	/**
	 * This is the width in pixels of content left in view while the menu is shown. It stays 0, so
	 * the content slides fully off, until setBehindOffsetRes is called.
	 */
	private int mBehindOffset;
	private boolean mMenuShowing;
	private boolean mZoomAbove;
	private boolean mZoomBehind;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The menu stays invisible until showMenu, so while the content is shown it cannot be seen
		// around the content's edges.
		mBehind.setVisibility(INVISIBLE);
	}

	/** Only the left side is supported. */
	public void setMode(int mode) {
	}

	/** The content is dragged only by its margin; menus open by toggle. */
	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** The content shrinks as the menu opens. */
	public void zoomAboveViewWithOpen() {
		mZoomAbove = true;
	}

	/** The menu grows to full size as it opens. */
	public void zoomBehindViewWithOpen() {
		mZoomBehind = true;
	}

	public void setMenu(int layoutId) {
		// The menu is inflated with mBehind as the parent for its layout params, but is not
		// attached until setMenu(View) adds it.
		setMenu(LayoutInflater.from(getContext()).inflate(layoutId, mBehind, false));
	}

	public void setMenu(View menu) {
		// Any earlier menu is removed first, so the menu layer only ever holds one menu view.
		mBehind.removeAllViews();
		mMenu = menu;
		mBehind.addView(menu);
	}

	public View getMenu() {
		return mMenu;
	}

	/** Puts the activity's content above the menu, and this view in the content's place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// This must run after setContentView. It moves whatever the activity set as its first
		// content child, and later children stay where they were.
		View above = content.getChildAt(0);
		content.removeView(above);
		mAbove.addView(above);
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		mBehind.setVisibility(VISIBLE);
		// The shift is the view's width less the offset. For example, a 1080 px width with a 200
		// px offset shifts the content 880 px, leaving its left 200 px showing at the right edge.
		mAbove.setTranslationX(getWidth() - mBehindOffset);
		// The scale is applied about the view's default pivot at its centre, so a shrunk content
		// layer also narrows towards its middle.
		float scale = mZoomAbove ? 0.8f : 1f;
		mAbove.setScaleX(scale);
		mAbove.setScaleY(scale);
		mBehind.setScaleX(1f);
		mBehind.setScaleY(1f);
	}

	public void showContent() {
		mMenuShowing = false;
		mAbove.setTranslationX(0);
		mAbove.setScaleX(1f);
		mAbove.setScaleY(1f);
		// With zoomBehindViewWithOpen, the hidden menu is left at 0.8 scale, and showMenu sets it
		// back to full size.
		float scale = mZoomBehind ? 0.8f : 1f;
		mBehind.setScaleX(scale);
		mBehind.setScaleY(scale);
		mBehind.setVisibility(INVISIBLE);
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}
}
