/*
 * Gives Robolectric tests the device's side of the app's setup. It binds the real ControlService
 * into the application, starts a PortalServer and points the app at it. Requests go through the
 * app's own Volley queue. Results are awaited by idling the main looper until a condition holds,
 * with a ten-second timeout. Helpers for typing, clicking, dialogs, toasts, started activities and
 * screenshots drive the screens. Replies from send pass through one shared static field, so only
 * one request at a time can be awaited.
 */
package com.pellelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.pellelix.client.business.user.GetVerifyCodeReq;
import com.pellelix.client.business.user.GetVerifyCodeResp;
import com.pellelix.client.business.user.RegisterReq;
import com.pellelix.client.business.user.RegisterResp;
import com.pellelix.client.service.ControlService;
import com.pellelix.client.service.IControlService;
import com.pellelix.framework.net.volley.Request;
import com.pellelix.framework.net.volley.Response;
import com.pellelix.framework.net.volley.VolleyError;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.portal.PortalServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The host's part, as the device does it: the real ControlService binder, and waiting on the app's threads. */
public final class AppHost {

	/** The service whose binder the app holds. */
	public static ControlService controlService;

	private AppHost() {
	}

	/** Starts the portal stand-in on a free port and points the app at it through its own setting. */
	public static PortalServer startPortal() throws Exception {
		// Port 0 lets the server pick its own port, and getServerURL then reports the address it
		// really uses.
		PortalServer portal = new PortalServer(0);
		// This must run before any request is sent, because requests are addressed through the
		// app's stored server URL.
		SharedPreferencesUtil.getInstance().setServerURL(portal.getServerURL());
		return portal;
	}

	/** Hands the real ControlService binder to the application's binding, as the system does. */
	public static IControlService bindControlService() {
		CWApplication app = CWApplication.getInstance();
		Intent intent = new Intent(app, ControlService.class);
		controlService = Robolectric.buildService(ControlService.class, intent).create().get();
		// The binder is taken from the service's own onBind, so the app talks to a real
		// ControlService instance.
		IBinder binder = controlService.onBind(intent);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ControlService.class), binder);
		// Idling afterwards runs the work that binding posted to the main looper, so
		// getControlService can return the bound service.
		app.startService();
		shadowOf(Looper.getMainLooper()).idle();
		return app.getControlService();
	}

	/**
	 * REPLY and ERROR share this field. It is volatile because Volley can deliver on a thread
	 * other than the one polling it in waitFor.
	 */
	private static volatile Object reply;
	public static final Response.Listener<Object> REPLY = new Response.Listener<Object>() {
		@Override
		public void onResponse(Object response) {
			reply = response;
		}
	};
	public static final Response.ErrorListener ERROR = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			reply = error;
		}
	};

	/** Sends a request made with REPLY and ERROR on the app's queue; answers its Resp or VolleyError. */
	public static Object send(Request<?> request) throws Exception {
		// The field is cleared first, so an earlier answer cannot end this wait. A request built
		// with other listeners never sets it, and the wait times out after ten seconds.
		reply = null;
		CWApplication.getInstance().getRequestQueue().add(request);
		waitFor(() -> reply != null);
		return reply;
	}

	/** A user registered on the portal through the app's own requests; answers the uid. */
	public static String registerUser(final String phone, String password) throws Exception {
		// The verification code is fetched from the portal and then fed into the registration
		// request, just as the app's sign-up flow needs.
		GetVerifyCodeReq.RequestParams codeParams = new GetVerifyCodeReq.RequestParams();
		codeParams.setPhone(phone);
		codeParams.setAreaCode("0571");
		GetVerifyCodeResp code = (GetVerifyCodeResp) send(GetVerifyCodeReq.getRequest(codeParams, REPLY, ERROR));
		RegisterReq.RequestParams params = new RegisterReq.RequestParams();
		params.setPhone(phone);
		params.setAreaCode("0571");
		// The password is passed through StringUtil.getMD5 before it is sent.
		params.setPassword(StringUtil.getMD5(password));
		params.setVerifyCode(code.getData().getVerifyCode());
		params.setStbType("HD-1");
		params.setSmartCard("8757001");
		// If either request fails, send returns a VolleyError, and the cast throws
		// ClassCastException instead of returning a uid.
		return ((RegisterResp) send(RegisterReq.getRequest(params, REPLY, ERROR))).getData().getUid();
	}

	/** A user registered on the portal and logged in through the login screen. */
	public static void loggedIn(String phone, String password) throws Exception {
		registerUser(phone, password);
		// setup runs the activity through create, start and resume, so its views exist before the
		// fields are typed into.
		Activity login = Robolectric.buildActivity(com.pellelix.client.ui.user.LoginActivity.class).setup().get();
		type(login, R.id.et_login_name, phone);
		type(login, R.id.et_login_password, password);
		type(login, R.id.et_login_areacode, "0571");
		click(login, R.id.btn_login);
		// A successful login is taken to be the screen finishing. If it never finishes, the wait
		// fails after ten seconds.
		waitFor(login::isFinishing);
	}

	public static void type(Activity activity, int id, String text) {
		((android.widget.TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		// Idling runs the work the click posted to the main looper before the test checks its
		// effects.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message of the app's common dialog that is showing, or null. */
	public static String dialogMessage() {
		// Only the most recently created dialog is examined. An older dialog that is still showing
		// is not found.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		android.widget.TextView message = (android.widget.TextView) dialog.findViewById(R.id.tv_dialog_message);
		return message == null ? null : message.getText().toString();
	}

	/** Starts the activity that the given one asked for, as the system would; null when it asked for none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T startNext(Activity from) throws Exception {
		// Only an explicit intent can be started here, because its component's class name is
		// loaded by reflection.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Saves a picture of the activity's window as target/screens/NAME.png. */
	public static File saveScreen(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// A window that has not been laid out yet is drawn at 480 by 800.
		int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
		int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
		// Measuring and laying out at exact sizes before drawing makes the bitmap show the final
		// positions of the views.
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and its folder is created when missing.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Runs the main looper with its clock moved on by the given time. */
	public static void idle(long millis) {
		// idleFor moves the looper's clock on, so delayed messages due within that time also run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	/** A private field of the object or of its superclasses, as the screen holds it. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// The search starts at the runtime class and climbs one superclass per failed lookup. It
		// ends by returning the value or by rethrowing at the top of the chain.
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(owner);
			} catch (NoSuchFieldException e) {
				// Only when no superclass is left does the last NoSuchFieldException reach the
				// caller.
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}

	/** Runs the main looper until the queue holds no request that is on its way or awaits delivery. */
	public static void waitForQueue(com.android.volley.RequestQueue queue) throws Exception {
		// A one-element array lets the lambda change the count, which it could not do with a local
		// int.
		final int[] inFlight = new int[1];
		waitFor(() -> {
			inFlight[0] = 0;
			// The filter counts every request the queue currently holds and always answers false,
			// so cancelAll cancels nothing and only serves to count.
			queue.cancelAll(request -> ++inFlight[0] < 0);
			return inFlight[0] == 0;
		});
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is ten seconds of wall-clock time from the first check.
		long end = System.currentTimeMillis() + 10000;
		// The condition is tested before any idling, so a condition that already holds returns at
		// once.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The pause lets Volley's background threads make progress, and the idle then delivers
			// the callbacks they posted to the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
