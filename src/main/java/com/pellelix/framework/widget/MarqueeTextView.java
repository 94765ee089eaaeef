/*
 * Shows a single line of text that, once startMarquee selects it, scrolls sideways forever.
 * Because isFocused always answers true, TextView treats the view as focused, so the marquee keeps
 * running whether or not the view really holds focus.
 */
package com.pellelix.framework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字: one line that scrolls its text sideways once startMarquee is called.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee loop without end instead of stopping after a
		// fixed number of passes.
		setMarqueeRepeatLimit(-1);
	}

	public void startMarquee() {
		setSelected(true);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
