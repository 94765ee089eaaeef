package com.pellelix.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pellelix.R;

/**
 * 带清除按钮的输入框: while it has focus and text, a clear control shows at its right end, and a touch
 * on it empties the field.
 */
public class CleanableEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
	private Drawable mClear;
	private OnFocusChangeListener mFocusListener;

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mClear = getResources().getDrawable(R.drawable.ic_edit_clear);
		mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
		showClear(false);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		mFocusListener = listener;
	}

	private void showClear(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClear : null, drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		showClear(hasFocus && getText().length() > 0);
		if (mFocusListener != null) {
			mFocusListener.onFocusChange(v, hasFocus);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		showClear(hasFocus() && s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
