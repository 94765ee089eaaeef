package com.pellelix;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.pellelix.client.service.ControlService;
import com.pellelix.client.service.IControlService;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.portal.PortalServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** The host's part, as the device does it: the real ControlService binder, and waiting on the app's threads. */
public final class AppHost {

	/** The service whose binder the app holds. */
	public static ControlService controlService;

	private AppHost() {
	}

	/** Starts the portal stand-in on a free port and points the app at it through its own setting. */
	public static PortalServer startPortal() throws Exception {
		PortalServer portal = new PortalServer(0);
		SharedPreferencesUtil.getInstance().setServerURL(portal.getServerURL());
		return portal;
	}

	/** Hands the real ControlService binder to the application's binding, as the system does. */
	public static IControlService bindControlService() {
		CWApplication app = CWApplication.getInstance();
		Intent intent = new Intent(app, ControlService.class);
		controlService = Robolectric.buildService(ControlService.class, intent).create().get();
		IBinder binder = controlService.onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControlService.class), binder);
		app.startService();
		shadowOf(Looper.getMainLooper()).idle();
		return app.getControlService();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
