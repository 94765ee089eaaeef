/*
 * Drives the launch path once under Robolectric and saves a picture of the splash and of the home
 * screen. The portal is started before anything else and the ControlService binder is bound before
 * the splash is built. Each wait runs on the main looper, so every timed step happens only when
 * the looper is idled. The portal is stopped only at the end, so an assertion failure leaves it
 * running.
 */
package com.pellelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pellelix.client.ui.home.SplashActivity;
import com.pellelix.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The app's start, with Robolectric as the host: the portal stand-in up, the app pointed at it through
 * its own setting, the ControlService binder handed over, then the launcher activity and each screen it
 * reaches, pictured under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		PortalServer portal = AppHost.startPortal();
		AppHost.bindControlService();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs whatever the splash posted while it was being set up, so the guide or the splash is
		// on screen before the first picture.
		shadowOf(Looper.getMainLooper()).idle();
		AppHost.saveScreen(splash, "1-guide");
		// The first launch's guide waits for its last page to be tapped; later launches pass a 2.5 s splash.
		android.support.v4.view.ViewPager guide = (android.support.v4.view.ViewPager) splash.findViewById(R.id.vp_guide);
		// The guide view is missing on launches after the first, so this tap happens only on a
		// first launch.
		if (guide != null) {
			guide.setCurrentItem(2);
			// Only a tap on the third page's image leaves the guide, so the pager is moved there
			// first and that image view is taken from the adapter's private array.
			AppHost.<android.view.View[]>field(guide.getAdapter(), "mImageViews")[2].performClick();
		}
		// Moves the main-looper clock 2.5 s, long enough for either the guide's hand-over or the
		// later-launch splash to start the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Activity home = AppHost.startNext(splash);
		// The home picture is taken only after the VOD grid has at least one item, so it shows the
		// portal's content rather than an empty grid.
		AppHost.waitFor(() -> home.findViewById(R.id.gv_vod_contents) != null
				&& ((android.widget.GridView) home.findViewById(R.id.gv_vod_contents)).getCount() > 0);
		AppHost.saveScreen(home, "2-home");
		System.out.println("Screens saved under target/screens/");
		portal.stop();
	}
}
