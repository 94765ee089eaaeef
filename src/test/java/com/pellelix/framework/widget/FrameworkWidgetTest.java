/*
 * Checks two framework widgets inside a Robolectric activity: the clear control of
 * CleanableEditText and the reorder callback of DragGridView. layout gives a view exact bounds at
 * the origin, which touch hit tests need. event builds a touch whose down and event times are both
 * the current uptime.
 */
package com.pellelix.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameworkWidgetTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void layout(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	private static MotionEvent event(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return MotionEvent.obtain(t, t, action, x, y, 0);
	}

	@Test
	public void clearControlEmptiesTheField() {
		CleanableEditText edit = new CleanableEditText(activity, null);
		activity.setContentView(edit);
		edit.requestFocus();
		edit.setText("13812345678");
		layout(edit, 400, 60);
		assertNull(edit.getCompoundDrawables()[0]);
		// With width 400, x = 399 minus the right padding is the rightmost column inside the
		// padding, where the right drawable sits; y 30 is mid-height of 60.
		edit.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 399 - edit.getPaddingRight(), 30));
		assertEquals("", edit.getText().toString());
		// Index 2 is the right drawable; once the field is empty it is gone.
		assertNull(edit.getCompoundDrawables()[2]);
	}

	@Test
	public void dragGridReportsTheMoveFromOnePositionToAnother() {
		final List<String> moves = new ArrayList<String>();
		DragGridView grid = new DragGridView(activity, null);
		// Three columns and six items make two rows, so child 4 is the middle of the second row.
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "电影", "电视剧", "综艺", "动漫", "体育", "新闻" }));
		grid.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				moves.add(from + ">" + to);
			}
		});
		activity.setContentView(grid);
		layout(grid, 300, 600);
		View first = grid.getChildAt(0);
		View target = grid.getChildAt(4);
		float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;

		grid.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, first.getWidth() / 2f, first.getHeight() / 2f));
		// The long-click listener is called directly between DOWN and MOVE, so the drag starts
		// from item 0 without waiting for a long press.
		grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
		grid.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
		grid.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
		assertEquals("[0>4]", moves.toString());
	}
}
