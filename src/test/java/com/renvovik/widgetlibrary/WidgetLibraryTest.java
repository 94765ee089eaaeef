/*
 * Checks the widget library's pull-to-refresh scroll view, tab indicator and wheel inside a
 * Robolectric activity. drag sends a DOWN, four evenly spaced MOVEs 10 ms apart, and an UP 50 ms
 * after the DOWN. pullView builds a PullToRefreshScrollView with the given ptrMode attribute and
 * lays it out at 480 by 800. On each refresh it logs to events which end was showing. The wheel
 * test logs to the same list, so each test reads it from index 0.
 */
package com.renvovik.widgetlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellelix.R;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshBase;
import com.renvovik.widgetlibrary.pulltorefresh.PullToRefreshScrollView;
import com.renvovik.widgetlibrary.viewpagerindicator.TabPageIndicator;
import com.renvovik.widgetlibrary.wheel.ArrayWheelAdapter;
import com.renvovik.widgetlibrary.wheel.OnWheelChangedListener;
import com.renvovik.widgetlibrary.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetLibraryTest {
	private Activity activity;
	/**
	 * Listeners append here; a new instance per test gives each test an empty list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void drag(View view, float x, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			// For fromY 100 and toY 500 the moves land at 200, 300, 400 and 500.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, toY, 0));
	}

	private PullToRefreshScrollView pullView(String mode) {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ptrMode, mode).build();
		final PullToRefreshScrollView view = new PullToRefreshScrollView(activity, attrs);
		// An empty TextView is shorter than the 800-pixel view, so the scroll view is at its top
		// and its bottom at once.
		view.addView(new TextView(activity));
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				events.add(refreshView.isHeaderShown() ? "header" : refreshView.isFooterShown() ? "footer" : "none");
			}
		});
		activity.setContentView(view);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		return view;
	}

	@Test
	public void pullAtEitherEndRefreshesAndShowsThatEndUntilComplete() {
		PullToRefreshScrollView view = pullView("both");
		// A 400-pixel pull down from near the top refreshes from the start, and the header stays
		// shown until onRefreshComplete.
		drag(view, 100, 100, 500);
		assertEquals("header", events.get(0));
		assertTrue(view.isHeaderShown());
		view.onRefreshComplete();
		assertFalse(view.isHeaderShown());

		// The same distance upward from near the bottom refreshes from the end.
		drag(view, 100, 700, 300);
		assertEquals("footer", events.get(1));
		assertTrue(view.isFooterShown());
		view.onRefreshComplete();
		assertFalse(view.isFooterShown());
	}

	@Test
	public void shortPullOrAnEndTheModeForbidsDoesNotRefresh() {
		PullToRefreshScrollView view = pullView("pullFromStart");
		// A 60-pixel pull down stays short of a refresh, and the upward pull is outside
		// pullFromStart mode.
		drag(view, 100, 100, 160);
		drag(view, 100, 700, 300);
		assertTrue(events.isEmpty());
		assertFalse(view.isHeaderShown() || view.isFooterShown());
	}

	@Test
	public void tabIndicatorSwitchesThePagerAndFollowsIt() {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TabPageIndicator indicator = new TabPageIndicator(activity);
		ViewPager pager = new ViewPager(activity);
		pager.setId(View.generateViewId());
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "Tab" + position;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		root.addView(indicator);
		root.addView(pager, new LinearLayout.LayoutParams(480, 600));
		activity.setContentView(root);
		indicator.setViewPager(pager);
		// Runs work posted to the main looper so the tabs built by setViewPager exist before they
		// are read.
		ShadowLooper.idleMainLooper();

		// The indicator's first child holds one view per page, each titled from getPageTitle.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertEquals("Tab2", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());

		// Changing the page from the pager side moves the selection once the looper runs.
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
	}

	@Test
	public void wheelTurnsToTheItemAndReportsTheChange() {
		WheelView wheel = new WheelView(activity, null);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, new String[] { "高清", "标清", "其他" }));
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				events.add(oldValue + ">" + newValue);
			}
		});
		// Going from item 0 to item 1 reports 0>1.
		wheel.setCurrentItem(1);
		assertEquals(1, wheel.getCurrentItem());
		assertEquals("标清", ((TextView) wheel.getChildAt(2)).getText().toString());
		assertEquals("0>1", events.get(0));

		// An index past the end gives the last item, 2, reported as 1>2. Setting 2 again reports
		// nothing, so the list holds two entries.
		wheel.setCurrentItem(9);
		assertEquals(2, wheel.getCurrentItem());
		wheel.setCurrentItem(2);
		assertEquals(2, events.size());

		activity.setContentView(wheel);
		// A 90-pixel drag down turns the wheel back from item 2 to item 0.
		drag(wheel, 50, 150, 150 + 2 * 40 + 10);
		assertEquals(0, wheel.getCurrentItem());
	}
}
