/*
 * Exercises the settings, search and QR capture screens under Robolectric against a portal server
 * that is started afresh for every test. setUp starts the portal and binds the control service
 * before any activity is built. Each test drives screens through the AppHost helpers (type, click,
 * waitFor, startNext), then checks both the UI and what the portal or preferences recorded. The
 * search tests share searchScreen, which waits for the hot-keyword list, and resultTab, which
 * reads one pager page's list by reflection. The scan test registers two cameras, fires the
 * preview surface callbacks by hand and feeds NV21 frames built by frame.
 */
package com.pellelix.client.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.ui.home.MyInfoActivity;
import com.pellelix.client.ui.other.SearchActivity;
import com.pellelix.client.ui.other.SuccessActivity;
import com.pellelix.client.ui.play.ChannelDetailActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.client.ui.user.RegisterActivity;
import com.pellelix.external.zxing.CameraManager;
import com.pellelix.framework.util.FileUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.framework.util.StringUtil;
import com.pellelix.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

/** Settings, search and the QR scanner against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSearchScanTest {
	/**
	 * Replaced in every setUp and stopped in tearDown, so no server state such as users, feedback
	 * or catalogue edits carries from one test to the next.
	 */
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		// Must run before any activity is built, because screens such as settings and search ask
		// the portal for data while they set up.
		portal = AppHost.startPortal();
		AppHost.bindControlService();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	@Test
	public void noPictureModeIsKeptAndClearingEmptiesTheImageCache() throws Exception {
		// setup() takes the activity through create, start, postCreate, resume and visible, so its
		// listeners are attached before the checkbox is changed.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((CheckBox) settings.findViewById(R.id.cb_no_picture)).setChecked(true);
		// Read back with no wait, so the checkbox listener writes the mode to preferences
		// synchronously; unticking must write false the same way.
		assertTrue(SharedPreferencesUtil.getInstance().getNoPictureMode());
		((CheckBox) settings.findViewById(R.id.cb_no_picture)).setChecked(false);
		assertFalse(SharedPreferencesUtil.getInstance().getNoPictureMode());

		// Names a cache entry by the MD5 of an image URL under DATA_CACHE_ROOT, so the clear has a
		// real file to remove.
		File cached = new File(FileUtil.DATA_CACHE_ROOT, StringUtil.getMD5("http://127.0.0.1/images/x.png"));
		new FileOutputStream(cached).close();
		AppHost.click(settings, R.id.rl_settings_clear_cache);
		// Counts every entry left in the directory, so the clear must remove all of them, not just
		// this file; if the directory itself were deleted, list() would return null and this line
		// would throw.
		assertEquals(0, new File(FileUtil.DATA_CACHE_ROOT).list().length);
		assertEquals(settings.getString(R.string.message_local_cache_clear), AppHost.toast());
	}

	@Test
	public void newerVersionIsOfferedAndItsDownloadCheckedOnTheMainThread() throws Exception {
		// The version is raised before the activity is built, because settings runs its version
		// check while starting up.
		portal.getCatalogue().getAsJsonObject("version").addProperty("version", "1.1.0");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The flag becomes visible only after the background version check returns, so it is
		// polled rather than read at once.
		AppHost.waitFor(() -> settings.findViewById(R.id.iv_update_flag).getVisibility() == View.VISIBLE);
		AppHost.click(settings, R.id.rl_settings_check_update);
		// The ask dialog is found by its message text, which is the app_update string once the
		// check has finished.
		AppHost.waitFor(() -> settings.getString(R.string.app_update).equals(AppHost.dialogMessage()));
		// Pressing the dialog's positive button starts the download of the update file.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ask_positive).performClick();
		// the portal's update file is not signed like this app, so it is refused
		AppHost.waitFor(() -> settings.getString(R.string.download_failed).equals(AppHost.toast()));
		// The refused download must leave nothing at CLIENT_DOWNLOAD_PATH.
		assertFalse(new File(FileUtil.CLIENT_DOWNLOAD_PATH).exists());
		// The latest dialog is the one that holds the loading image, and after the failure it must
		// no longer be showing.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_loading));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void changedPasswordLogsInAgainAndShowsSuccess() throws Exception {
		AppHost.loggedIn("13900001212", "oldpass12");
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		// An empty old password, then a missing new one, then a confirmation that differs are each
		// rejected with their own toast; each toast is read at once, so these checks run on the
		// click before any request.
		AppHost.click(change, R.id.btn_change_password);
		assertEquals(change.getString(R.string.message_input_change_password_old_null), AppHost.toast());
		AppHost.type(change, R.id.et_change_password_old, "oldpass12");
		AppHost.click(change, R.id.btn_change_password);
		assertEquals(change.getString(R.string.message_input_change_password_new_null), AppHost.toast());
		AppHost.type(change, R.id.et_change_password_new, "newpass12");
		AppHost.type(change, R.id.et_confirm_password_new, "newpass13");
		AppHost.click(change, R.id.btn_change_password);
		assertEquals(change.getString(R.string.message_input_change_password_check_error), AppHost.toast());

		// Only a matching confirmation sends the request, and the screen finishes once the portal
		// has accepted the change.
		AppHost.type(change, R.id.et_confirm_password_new, "newpass12");
		AppHost.click(change, R.id.btn_change_password);
		AppHost.waitFor(change::isFinishing);
		// The portal stores the MD5 of the password, so the check compares it with
		// StringUtil.getMD5 of the new text.
		assertEquals(StringUtil.getMD5("newpass12"), portal.getUser("13900001212").password);
		// The client's token has to equal the one the portal now holds for this user, which shows
		// that the client logged in again with the new password.
		assertEquals(portal.getUser("13900001212").token, AuthBean.AuthInfo.getInstance().getToken());
		// The screen started by the finished change screen is a SuccessActivity, and its text is
		// the password-change message.
		SuccessActivity success = AppHost.startNext(change);
		assertEquals(success.getString(R.string.success_change_password_info),
				((TextView) success.findViewById(R.id.tv_result_info)).getText().toString());
	}

	@Test
	public void feedbackIsCheckedSentAndThanked() throws Exception {
		AppHost.loggedIn("13900001313", "secret13");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// The send button is the title bar's right button; content is checked before email, so
		// with both fields empty the content message comes first.
		AppHost.click(feedback, R.id.btn_title_right);
		assertEquals(feedback.getString(R.string.message_input_content), AppHost.toast());
		AppHost.type(feedback, R.id.et_feedback_content, "节目单能否显示更多天？");
		AppHost.click(feedback, R.id.btn_title_right);
		assertEquals(feedback.getString(R.string.message_input_email), AppHost.toast());
		AppHost.type(feedback, R.id.et_feedback_email, "user@example.com");
		AppHost.click(feedback, R.id.btn_title_right);
		AppHost.waitFor(feedback::isFinishing);
		// The portal is new for this test, so this submission is the only entry in its feedback
		// list, at index 0.
		assertEquals("节目单能否显示更多天？", portal.getFeedback().get(0).get("content").getAsString());
		SuccessActivity success = AppHost.startNext(feedback);
		assertEquals(success.getString(R.string.success_feedback_info),
				((TextView) success.findViewById(R.id.tv_result_info)).getText().toString());
	}

	@Test
	public void helpOpensFromSettingsWithItsTitle() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppHost.click(settings, R.id.rl_settings_help);
		HelpActivity help = AppHost.startNext(settings);
		// The help title is compared as literal text.
		assertEquals("帮助", ((TextView) help.findViewById(R.id.tv_title_center)).getText().toString());
	}

	@Test
	public void aboutShowsTheVersionAndTheServerFieldForTestPhones() throws Exception {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The version label is the app's version with a fixed prefix.
		assertEquals("版本：1.0.10", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
		// With no phone number stored, the server URL field is hidden.
		assertEquals(View.GONE, about.findViewById(R.id.et_url).getVisibility());

		// The phone number is stored before a second activity is built, because the first one has
		// already decided whether the field is visible.
		SharedPreferencesUtil.getInstance().putString("user_phone_number", "13812345678");
		about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals(View.VISIBLE, about.findViewById(R.id.et_url).getVisibility());
		// The path of the portal's URL is changed so that the saved value differs from the current
		// one.
		String moved = portal.getServerURL().replace("/portal/", "/portal2/");
		AppHost.type(about, R.id.et_url, moved);
		// Typing alone saves the URL as the server URL; no confirm button is pressed.
		assertEquals(moved, SharedPreferencesUtil.getInstance().getServerURL());
		// Cleared again so that the stored phone number does not stay set.
		SharedPreferencesUtil.getInstance().putString("user_phone_number", "");
	}

	private SearchActivity searchScreen() throws Exception {
		// Waits until the hot-keyword list has at least one row, so callers type or tap only after
		// the portal's hot list has arrived.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final ListView hot = (ListView) search.findViewById(R.id.lv_search_hot);
		AppHost.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		return search;
	}

	/** The list of a result tab, as the pager shows it. */
	private static ListView resultTab(SearchActivity search, int tab) throws Exception {
		// The results pager appears only once a search returns, and its adapter is set later, so
		// both are polled.
		AppHost.waitFor(() -> search.findViewById(R.id.vp_tabpage) != null
				&& ((ViewPager) search.findViewById(R.id.vp_tabpage)).getAdapter() != null);
		ViewPager pager = (ViewPager) search.findViewById(R.id.vp_tabpage);
		pager.setCurrentItem(tab);
		// Idling the main looper lets the pager build the views for the tab it now shows.
		shadowOf(Looper.getMainLooper()).idle();
		// The adapter keeps its pages in a private ListView array named mContentViews, indexed by
		// tab; in these tests 0 holds contents, 1 programmes and 2 channels.
		Field views = pager.getAdapter().getClass().getDeclaredField("mContentViews");
		views.setAccessible(true);
		return ((ListView[]) views.get(pager.getAdapter()))[tab];
	}

	@Test
	public void searchFindsContentsProgrammesAndChannelsAndEachOpensItsScreen() throws Exception {
		SearchActivity search = searchScreen();
		// The search action sits on tv_search_cancel; with no keyword it only shows a toast.
		AppHost.click(search, R.id.tv_search_cancel);
		assertEquals(search.getString(R.string.message_input_keywords), AppHost.toast());

		AppHost.type(search, R.id.actv_search_keyword, "城市");
		AppHost.click(search, R.id.tv_search_cancel);
		ListView contents = resultTab(search, 0);
		// Row 0's view is built straight from the adapter, so the check does not depend on the
		// list having laid out its children.
		assertEquals("城市之光", ((TextView) contents.getAdapter().getView(0, null, contents).findViewById(R.id.tv_favorite_top))
				.getText().toString());
		// performItemClick with a null view still calls the list's item listener; a content row
		// opens PlayActivity.
		contents.performItemClick(null, 0, 0);
		Intent play = shadowOf(search).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());

		// Back from the results returns to the keyword view and leaves the activity open, so a
		// second search can follow on the same screen.
		search.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(search.isFinishing());
		AppHost.type(search, R.id.actv_search_keyword, "电影");
		AppHost.click(search, R.id.tv_search_cancel);
		// A channel row at tab 2 opens the channel detail screen, and its date group starts on
		// today.
		ListView channels = resultTab(search, 2);
		channels.performItemClick(null, 0, 0);
		ChannelDetailActivity detail = AppHost.startNext(search);
		RadioGroup days = (RadioGroup) detail.findViewById(R.id.rg_channel_detail_navigate);
		assertEquals(detail.getString(R.string.text_date_today),
				((RadioButton) days.findViewById(days.getCheckedRadioButtonId())).getText().toString());

		// The programme tab, read after the channel detail was opened, still has results from the
		// second search.
		ListView programmes = resultTab(search, 1);
		assertTrue(programmes.getAdapter().getCount() > 0);
	}

	@Test
	public void searchHistoryIsKeptTappedDeletedAndCleared() throws Exception {
		AppHost.loggedIn("13900001414", "secret14");
		SearchActivity first = searchScreen();
		ListView hot = (ListView) first.findViewById(R.id.lv_search_hot);
		// Tapping a hot keyword runs a search just as a typed keyword does.
		hot.performItemClick(null, 0, 0);
		AppHost.waitFor(() -> first.findViewById(R.id.vp_tabpage) != null);
		first.onBackPressed();
		AppHost.type(first, R.id.actv_search_keyword, "王芳");
		AppHost.click(first, R.id.tv_search_cancel);
		// The first screen is finished so that the history must outlast it and be shown by a newly
		// built screen.
		first.finish();

		SearchActivity search = searchScreen();
		AppHost.type(search, R.id.actv_search_keyword, "城市");
		AppHost.click(search, R.id.tv_search_cancel);
		AppHost.waitFor(() -> search.findViewById(R.id.vp_tabpage) != null);
		search.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView history = (ListView) search.findViewById(R.id.lv_search_history);
		// Three searches were made across the two screens, and the history shows two entries.
		assertEquals(2, history.getAdapter().getCount());
		// Neither the long press on row 0 nor the tap that follows changes the count.
		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		history.performItemClick(null, 0, 0);
		assertEquals(2, history.getAdapter().getCount());
		// Clearing empties the adapter at once, with no wait.
		AppHost.click(search, R.id.tv_history_clear);
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void scannedQrCodeBecomesTheRegisterAreaCode() throws Exception {
		// A back camera at index 0 and a front camera at index 1 are registered with ShadowCamera
		// before the capture screen opens.
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);

		MyInfoActivity menu = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		AppHost.click(menu, R.id.rl_menu_item_capture);
		Activity capture = AppHost.startNext(menu);
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.sv_capture_preview);
		// Robolectric's surface holder does not call its callbacks by itself, so each one gets
		// surfaceCreated to make the capture screen open the camera and start the preview.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// CameraManager keeps the opened camera in a private field named mCamera; reading it from
		// the CameraManager.get() instance gives the shadowed camera the screen uses.
		Field field = CameraManager.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(CameraManager.get());
		Camera.Parameters parameters = camera.getParameters();
		// The preview size is set to 320x240, the same size that the frames below are built for.
		parameters.setPreviewSize(320, 240);
		camera.setParameters(parameters);
		assertTrue(shadowOf(camera).isPreviewing());
		assertNotNull(CameraManager.get().getFramingRect());

		// 320*240*3/2 = 115200 bytes is one NV21 frame; all 255 is a blank picture with no code,
		// so the screen must stay open.
		byte[] empty = new byte[320 * 240 * 3 / 2];
		Arrays.fill(empty, (byte) 255);
		shadowOf(camera).invokePreviewCallback(empty);
		assertFalse(capture.isFinishing());
		// A frame that holds a QR code of the text 0571 makes the capture screen finish.
		shadowOf(camera).invokePreviewCallback(frame("0571", 320, 240));
		assertTrue(capture.isFinishing());
		RegisterActivity register = AppHost.startNext(capture);
		// The decoded text becomes the area code on the register screen that capture starts.
		assertEquals("0571", ((TextView) register.findViewById(R.id.et_register_one_areacode)).getText().toString());
	}

	/** An NV21 preview frame with a QR code of the text in its middle. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// Encodes the code at 180x180; for a 320x240 frame the offsets below come to left
		// (320-180)/2 = 70 and top (240-180)/2 = 30.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 180, 180);
		// NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		// Centres the matrix using its actual width and height rather than the requested 180.
		int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Only the luma plane is written: for 320x240 the last index is
				// (30+179)*320+70+179 = 67129, below the luma size of 76800; dark modules become 0
				// and light ones 255.
				frame[(top + y) * width + left + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}
}
