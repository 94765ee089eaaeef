/*
 * Keeps one shared set of popup windows and shows them over the caller's views: a small delete
 * bubble tied to a list index, a time label that follows a seek bar, and a bottom sheet of wheel
 * pickers that writes its choice into an EditText. Callers reach it through getInstance, which
 * builds the three windows once using the screen size read from CWApplication at that moment. Each
 * show method fills a window's content, measures the anchor into the shared location array and
 * then positions the window. showSeekBarWindow must run before updateSeekBarWindow, since
 * PopupWindow.update only moves a window that is already showing.
 */
package com.pellelix.client.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellelix.R;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.system.Constants;
import com.pellelix.framework.util.DateUtil;
import com.renvovik.widgetlibrary.wheel.ArrayWheelAdapter;
import com.renvovik.widgetlibrary.wheel.OnWheelChangedListener;
import com.renvovik.widgetlibrary.wheel.WheelView;

import java.util.Date;

/**
 * PopupWindow封装类
 */
public class PopupWindowManager {

	/**
	 * Lazily created single instance; see getInstance and syncInit.
	 */
	private static PopupWindowManager instance;
	
	// PopupWindow初始大小
	private static final int POPUPWINDOW_WIDTH_M = 140;
	private static final int POPUPWINDOW_WIDTH_S = 120;
	private static final int POPUPWINDOW_HEIGHT_M = 100;
	
	// 窗口背景色 半透明
	public static final int BACKGROUND_COLOR = 0xB0000000; 
	
	/**
	 * Scratch array filled by View.getLocationOnScreen, where index 1 is the anchor's top on
	 * screen; every show method reuses it, so each one reads it right after filling it.
	 */
	private static int[] location;
	/**
	 * Assigned only in the constructor, so a later change in screen size is not picked up by the
	 * positioning math.
	 */
	private static int mScreenWidth, mScreenHeight;
	
	// popupwindow of delete
	private PopupWindow deleteWindow;
	// popupwindow of seekbar
	private PopupWindow seekBarWindow;
	/**
	 * Built by the first seek-bar show or update call and reused after that; its only child is the
	 * TextView holding the time text.
	 */
	private LinearLayout seekBarWindowLayout;
	// popupwindow of bottom
	private PopupWindow bottomWindow;

	/**
	 * Sizes are in pixels as passed to PopupWindow; the bottom window spans the full width and
	 * half the screen height measured here.
	 */
	private PopupWindowManager() {
		location = new int[2];
		mScreenWidth = CWApplication.getInstance().getWidth();
		mScreenHeight = CWApplication.getInstance().getHeight();
		// popupwindow of delete
		deleteWindow = new PopupWindow(POPUPWINDOW_WIDTH_S, POPUPWINDOW_HEIGHT_M);
		setPopupWindowProperty(deleteWindow);
		// popupwindow of seekbar
		seekBarWindow = new PopupWindow(POPUPWINDOW_WIDTH_M, POPUPWINDOW_HEIGHT_M);
	    setPopupWindowProperty(seekBarWindow);
		// popupwindow of bottom
		bottomWindow = new PopupWindow(LayoutParams.MATCH_PARENT, mScreenHeight/2);
		bottomWindow.setAnimationStyle(R.style.bottomPopupAnimation);
		setPopupWindowProperty(bottomWindow);
	}

	/*
	 * Set PopupWindow property
	 */
	private void setPopupWindowProperty(PopupWindow popupWindow) {
		// Focusable plus outside-touchable, together with a non-null background drawable, lets a
		// touch outside the window or the back key dismiss it; PopupWindow needs the background
		// for the outside-touch dismissal.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new  BitmapDrawable());
	}
	
	/**
	 * Get instance
	 */
	public static PopupWindowManager getInstance() {
		// The unlocked check skips the lock once the instance exists; syncInit checks again under
		// the class lock so two first callers do not both construct one.
		if (instance == null) {
			syncInit();
		}
		return instance;
	}

	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new PopupWindowManager();
		}
	}

	/**
	 * Show delete PopupWindow
	 */
	public PopupWindow showDeleteWindow(Context context, View targetView, int index, View.OnClickListener onClickListener) {
		// PopupWindow`s layout
		LinearLayout popupLayout = new LinearLayout(context);
		popupLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The list index travels on the content view's tag so the caller's click listener can tell
		// which row the delete applies to.
		popupLayout.setTag(index);
		popupLayout.setOnClickListener(onClickListener);
		
		// TextView
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		tv.setText(context.getResources().getString(R.string.text_delete));
		tv.setTextColor(Color.WHITE);
		
		// Index 0 gets the downward bubble shown below the row; any other index gets the upward
		// bubble shown above it.
		if (index == 0) {
			popupLayout.setBackgroundResource(R.drawable.bg_popup_down);
		} else {
			popupLayout.setBackgroundResource(R.drawable.bg_popup_up);
		}
		popupLayout.addView(tv);
		
		// set PopupWindow`s content
		deleteWindow.setContentView(popupLayout);
		
		targetView.getLocationOnScreen(location);
		// show PopupWindow
		if (index == 0) {
			// The drop-down x offset is measured from the anchor's left edge: half the screen
			// width minus half the window width, e.g. 540 - 60 = 480 on a 1080-pixel screen with
			// the 120-pixel window.
			deleteWindow.showAsDropDown(targetView, mScreenWidth / 2 - deleteWindow.getWidth() / 2, 0);
		} else {
			// Absolute placement: y is the anchor's top on screen minus the window height, so the
			// bubble's bottom meets the row's top; a row at y 800 gives y 700 with the 100-pixel
			// window.
			deleteWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, mScreenWidth / 2 - deleteWindow.getWidth() / 2, location[1] - deleteWindow.getHeight());
		}
		
		// update PopupWindow
		deleteWindow.update();
		return deleteWindow;
	}

	/**
	 * Show seekBar PopupWindow
	 */
	public PopupWindow showSeekBarWindow(Context context, View targetView, int progress, String time) {
		// The layout is built once and reused; later calls only replace the text. It is built on
		// the application's Context, so it holds no activity.
		if (seekBarWindowLayout == null) {
			// PopupWindow`s layout
			seekBarWindowLayout = new LinearLayout(context.getApplicationContext());
			seekBarWindowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// TextView
			TextView tv = new TextView(context.getApplicationContext());
			tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tv.setText(time);
			tv.setLines(1);
			tv.setTextColor(Color.WHITE);
			seekBarWindowLayout.setBackgroundResource(R.drawable.bg_toast);
			seekBarWindowLayout.addView(tv);
			// Replaces the window made in the constructor, so the content set below always goes
			// into this freshly configured window.
			seekBarWindow = new PopupWindow(POPUPWINDOW_WIDTH_M, POPUPWINDOW_HEIGHT_M);
			setPopupWindowProperty(seekBarWindow);
		} else {
			// Child 0 is the TextView added when the layout was built; only its text changes
			// between calls.
			TextView tv = (TextView) seekBarWindowLayout.getChildAt(0);
			tv.setText(time);
		}
	    
		// set PopupWindow`s content
		seekBarWindow.setContentView(seekBarWindowLayout);
		
		// x centers the label over the thumb's share of the screen width: for a 1080-pixel screen,
		// progress 50 and a maximum of 100, 1080 * 50 / 100 - 70 = 470; multiplying before
		// dividing keeps integer precision, and y puts the label just above the anchor.
		targetView.getLocationOnScreen(location);
		// show PopupWindow
		seekBarWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, mScreenWidth * progress / Constants.PlayControl.SEEKBAR_PROGRESS_MAX - seekBarWindow.getWidth() / 2, location[1] - seekBarWindow.getHeight());
		
		return seekBarWindow;
	}
	
	/**
	 * Update seekBar PopupWindow
	 */
	public PopupWindow updateSeekBarWindow(Context context, View targetView, int progress, String time) {
		// Same lazy build as showSeekBarWindow, so either method can run first without meeting a
		// null layout; only the final positioning step differs.
		if (seekBarWindowLayout == null) {
			// PopupWindow`s layout
			seekBarWindowLayout = new LinearLayout(context.getApplicationContext());
			seekBarWindowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			// TextView
			TextView tv = new TextView(context.getApplicationContext());
			tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tv.setText(time);
			tv.setLines(1);
			tv.setTextColor(Color.WHITE);
			seekBarWindowLayout.setBackgroundResource(R.drawable.bg_toast);
			seekBarWindowLayout.addView(tv);
			seekBarWindow = new PopupWindow(POPUPWINDOW_WIDTH_M, POPUPWINDOW_HEIGHT_M);
			setPopupWindowProperty(seekBarWindow);
		} else {
			TextView tv = (TextView) seekBarWindowLayout.getChildAt(0);
			tv.setText(time);
		}
	    
		// set PopupWindow`s content
		seekBarWindow.setContentView(seekBarWindowLayout);
		
		// update keeps the current size and moves the window using the same x and y formula as
		// showSeekBarWindow; it has no effect while the window is not showing.
		targetView.getLocationOnScreen(location);
		// update PopupWindow
		seekBarWindow.update(mScreenWidth * progress / Constants.PlayControl.SEEKBAR_PROGRESS_MAX - seekBarWindow.getWidth() / 2, location[1] - seekBarWindow.getHeight(), 
				seekBarWindow.getWidth(), seekBarWindow.getHeight());
		
		return seekBarWindow;
	}
	
	/**
	 * Show bottom PopupWindow
	 */
    @SuppressLint("InflateParams") 
    public void showBottomPopupWindow(final Activity activity, final EditText editText, int titleText) {
		// A new layout is inflated on each call and placed into the one shared bottomWindow;
		// titleText serves both as the title string and as the key that picks which wheels and
		// values are used.
		LayoutInflater inflater = LayoutInflater.from(activity);
		// layout
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.layout_popupwindow_bottom, null);
		// button
		Button cancelBtn = (Button) layout.findViewById(R.id.btn_popupwindow_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel clears the field, discarding any value the wheel listeners wrote while
				// the wheels were turning.
				editText.setText("");
				bottomWindow.dismiss();
			}
		});
		Button confirmBtn = (Button) layout.findViewById(R.id.btn_popupwindow_confirm);
		// textView
		TextView textView = (TextView) layout.findViewById(R.id.tv_popupwindow_title);
		textView.setText(activity.getResources().getString(titleText));
		WheelView wheelViewOne = (WheelView) layout.findViewById(R.id.wv_popupwindow_one);
		// Each case sets the wheel's items, writes into editText live as the wheel turns, and
		// writes the current item again on confirm so the field gets a value even if the wheel
		// never moved; a title matching no case leaves the wheel empty and the confirm button
		// without a listener.
		switch (titleText) {
		case R.string.register_birthday:
			final String[] yearArray = getYearArray();
			wheelViewOne.setViewAdapter(new ArrayWheelAdapter<String>(activity, yearArray));
			// Index 80 holds the year 1981, since getYearArray puts 1901 at index 0.
			wheelViewOne.setCurrentItem(80);
			final WheelView wheelViewTwo = (WheelView) layout.findViewById(R.id.wv_popupwindow_two);
			wheelViewTwo.setVisibility(View.VISIBLE);
			final String[] monthArray = activity.getResources().getStringArray(R.array.birthday_month);
			wheelViewTwo.setViewAdapter(new ArrayWheelAdapter<String>(activity, monthArray));
			wheelViewOne.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// The text is the year, a hyphen, then the month string currently selected on
					// the second wheel.
					editText.setText(yearArray[newValue]+"-"+monthArray[wheelViewTwo.getCurrentItem()]);
				}
			});
			wheelViewTwo.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					editText.setText(yearArray[wheelViewOne.getCurrentItem()]+"-"+monthArray[newValue]);
				}
			});
			// 确定
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editText.setText(yearArray[wheelViewOne.getCurrentItem()]+"-"+monthArray[wheelViewTwo.getCurrentItem()]);
					bottomWindow.dismiss();
				}
			});
			break;
		case R.string.register_gender:
			final String[] genderArray = activity.getResources().getStringArray(R.array.gender);
			wheelViewOne.setViewAdapter(new ArrayWheelAdapter<String>(activity, genderArray));
			wheelViewOne.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					editText.setText(genderArray[newValue]);
				}
			});
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editText.setText(genderArray[wheelViewOne.getCurrentItem()]);
					bottomWindow.dismiss();
				}
			});
			break;
		case R.string.register_career:
			final String[] careerArray = activity.getResources().getStringArray(R.array.career);
			wheelViewOne.setViewAdapter(new ArrayWheelAdapter<String>(activity, careerArray));
			wheelViewOne.addChangingListener(new OnWheelChangedListener() {
				
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					editText.setText(careerArray[newValue]);
				}
			});
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					editText.setText(careerArray[wheelViewOne.getCurrentItem()]);
					bottomWindow.dismiss();
				}
			});
			break;
		case R.string.register_stb_type: // 高清/标清
            // The only case whose values are inline strings rather than a resource array.
            final String[] stbArray = {"高清","标清"};
            wheelViewOne.setViewAdapter(new ArrayWheelAdapter<String>(activity, stbArray));
            wheelViewOne.addChangingListener(new OnWheelChangedListener() {
                
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    editText.setText(stbArray[newValue]);
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    editText.setText(stbArray[wheelViewOne.getCurrentItem()]);
                    bottomWindow.dismiss();
                }
            });
            break;
		default:
			break;
		}
		// set PopupWindow`s content
		bottomWindow.setContentView(layout);
		// show PopupWindow
		bottomWindow.showAtLocation(editText, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * return year array
	 */
	public String[] getYearArray() {
		// Builds one string per year from 1901 up to the current year: the array has year - 1900
		// slots and the pre-increment starts at 1901, so for a current year Y index 0 is "1901"
		// and the last entry is Y; the year arrives as text from DateUtil and is parsed back with
		// Integer.valueOf.
		int year = Integer.valueOf(DateUtil.getYearString(new Date()));
		int begin = USER_BIRTHDAY_BEGIN;
		String[] array = new String[year-USER_BIRTHDAY_BEGIN];
		for (int i = 0; i < array.length; i++) {
			array[i] = String.valueOf(++begin);
		}
		return array;
	}
	
	// 生日起始年份
	private static final int USER_BIRTHDAY_BEGIN = 1900;
	
}
