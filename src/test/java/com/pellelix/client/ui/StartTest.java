/*
 * Checks both ways the launcher leaves SplashActivity for HomeActivity. On a first launch the
 * guide stays until its last page is tapped, and Home is started exactly once. On later launches
 * the splash shows the portal's launch ad and moves on after 2.5 s. The launch count in shared
 * preferences chooses which path runs, and each test sets it before building the splash.
 */
package com.pellelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.ui.home.HomeActivity;
import com.pellelix.client.ui.home.SplashActivity;
import com.pellelix.framework.net.volley.NetworkImageView;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start: the guide on the first launch, the splash with the portal's ad later, then Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = AppHost.startPortal();
		AppHost.bindControlService();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	/**
	 * Moves the main looper 2.5 s and takes the activity the splash started. It then requires the
	 * splash to be finishing and Home to show its three folder buttons, first the portal's first
	 * folder.
	 */
	private HomeActivity passSplash(Activity splash) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		HomeActivity home = AppHost.startNext(splash);
		assertTrue(splash.isFinishing());
		final RadioGroup folders = (RadioGroup) home.findViewById(R.id.rg_vod_title);
		AppHost.waitFor(() -> folders.getChildCount() == 3);
		assertEquals("电影", ((RadioButton) folders.getChildAt(0)).getText().toString());
		return home;
	}

	@Test
	public void firstLaunchShowsTheGuideUntilItsLastPageIsTappedThenHomeOnce() throws Exception {
		// A start count of 0 makes the splash show the guide.
		SharedPreferencesUtil.getInstance().setStartTimes(0);
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager guide = (ViewPager) controller.get().findViewById(R.id.vp_guide);
		assertEquals(3, guide.getAdapter().getCount());
		// Waiting the full splash time must neither finish the guide nor start anything, because
		// only the tap leaves it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertFalse(controller.get().isFinishing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		guide.setCurrentItem(2);
		// Tapping the third page's image finishes the splash at once.
		AppHost.<View[]>field(guide.getAdapter(), "mImageViews")[2].performClick();
		assertTrue(controller.get().isFinishing());
		// The splash is torn down before the delay runs out, and Home must still start afterwards.
		// The second check finds no further start, so Home is started only once.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(HomeActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void laterLaunchShowsThePortalsAdThenHome() throws Exception {
		// A start count of 1 skips the guide and shows the splash with its ad.
		SharedPreferencesUtil.getInstance().setStartTimes(1);
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final NetworkImageView ad = (NetworkImageView) splash.findViewById(R.id.iv_enter_ad);
		AppHost.waitFor(() -> ad.getImageURL() != null);
		// The ad URL is the portal URL with "portal/" replaced by "images/launch_ad.png".
		assertEquals(portal.getServerURL().replace("portal/", "images/launch_ad.png"), ad.getImageURL());
		passSplash(splash);
	}
}
