/*
 * Opens HomeActivity on each section reached from the menu page, with a PortalServer and a bound
 * ControlService behind it. The sections covered are favourites, appointments and followed series,
 * play history, and the frequency list. Each test logs in, seeds the portal or the local
 * appointment database, and then works the section through its edit, check and delete controls. It
 * checks the result on the portal's user record, the local store, the reminder task map or the
 * next started activity. The fragments' private lists and queues are read through AppHost.field
 * because they have no getters.
 */
package com.pellelix.client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.adapter.SingleItemAdapter;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.business.user.AddResourseToFavoritesReq;
import com.pellelix.client.business.vod.SubscribeReq;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.client.ui.play.ChannelDetailActivity;
import com.pellelix.client.ui.play.PlayActivity;
import com.pellelix.client.ui.settings.SettingsActivity;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.AppointDataUnit;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The sections that the menu page opens: favourites, appointments, history, the frequency list. */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = AppHost.startPortal();
		AppHost.bindControlService();
		// Resets the shared AuthInfo uid and turns auto-login off, so a test is logged in only
		// through AppHost.loggedIn.
		AuthBean.AuthInfo.getInstance().setUid("");
		SharedPreferencesUtil.getInstance().setIsAutoLogin(false);
	}

	@After
	public void tearDown() throws Exception {
		// Some tests start playback through the shared service, and stopping it here keeps a
		// session from running into the next test.
		CWApplication.getInstance().getControlService().stop();
		portal.stop();
	}


	/**
	 * The which_fragment extra picks the section Home opens, and 700 ms of idling lets that
	 * fragment load.
	 */
	private static HomeActivity home(String which) {
		Intent intent = new Intent(CWApplication.getInstance(), HomeActivity.class).putExtra("which_fragment", which);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		AppHost.idle(700);
		return home;
	}


	/**
	 * Returns only once the adapter exists and holds exactly the expected number of rows.
	 */
	private static ListView rows(final ListView list, final int count) throws Exception {
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/**
	 * Checks the box on a freshly drawn view of the row, so the adapter must keep the checked
	 * state outside the view for the delete to see it.
	 */
	private static void check(ListView list, int position) {
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.cb_favorite)).setChecked(true);
	}

	/** Edit mode on, then off: a row drawn with its checkbox and reused shows none. */
	private static void editOnAndOff(HomeActivity home, ListView list) {
		// The first tap turns edit mode on and the second turns it off again.
		AppHost.click(home, R.id.text_favorite_editor);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.cb_favorite).getVisibility());
		AppHost.click(home, R.id.text_favorite_editor);
		// Passing the earlier row as the reused view checks that leaving edit mode hides the
		// checkbox on recycled rows too.
		assertEquals(View.GONE, list.getAdapter().getView(0, row, list).findViewById(R.id.cb_favorite).getVisibility());
	}

	/**
	 * Adds the favourite straight through the app's request and waits for the reply.
	 */
	private static void favourite(String resType, String resId) throws Exception {
		AddResourseToFavoritesReq.RequestParams params = new AddResourseToFavoritesReq.RequestParams();
		params.setResType(resType);
		params.setResId(resId);
		AppHost.send(AddResourseToFavoritesReq.getRequest(params, AppHost.REPLY, AppHost.ERROR));
	}

	@Test
	public void favouritesByTypeOpenAndAreRemovedAgainAndAgain() throws Exception {
		AppHost.loggedIn("13900004040", "secret40");
		// Seeds four channels as type "1" and one movie as type "3", so the channel list starts
		// with four rows.
		for (String channel : new String[] { "c1", "c2", "c3", "c4" }) {
			favourite("1", channel);
		}
		favourite("3", "m1");
		PortalServer.User user = portal.getUser("13900004040");
		HomeActivity home = home("shoucang");
		Object fragment = home.getSupportFragmentManager().findFragmentByTag(FavoriteFragment.class.getName());
		AppHost.waitFor(() -> AppHost.field(fragment, "channelListView") != null);
		ListView channels = rows((ListView) AppHost.field(fragment, "channelListView"), 4);
		// Row 1 is "c2", so its schedule screen must open with that channel.
		channels.performItemClick(null, 1, 1);
		Intent schedule = shadowOf(home).getNextStartedActivity();
		assertEquals(ChannelDetailActivity.class.getName(), schedule.getComponent().getClassName());
		assertEquals("c2", ((ChannelBean) schedule.getSerializableExtra("channel")).getId());

		editOnAndOff(home, channels);
		AppHost.click(home, R.id.text_favorite_editor);
		// Deleting row 0 removes "c1" and leaves [c2, c3, c4]. Row 1 is then "c3", so the next
		// delete leaves [c2, c4].
		check(channels, 0);
		AppHost.click(home, R.id.btn_editable_delete);
		AppHost.waitFor(() -> user.favorites.get("1").size() == 3);
		rows(channels, 3);
		check(channels, 1);
		AppHost.click(home, R.id.btn_editable_delete);
		AppHost.waitFor(() -> user.favorites.get("1").size() == 2);
		assertEquals("[c2, c4]", user.favorites.get("1").toString());
		rows(channels, 2);
		assertEquals("c4", ((ChannelBean) channels.getAdapter().getItem(1)).getId());

		// Select-all then delete removes every channel favourite.
		AppHost.click(home, R.id.btn_editable_all);
		AppHost.click(home, R.id.btn_editable_delete);
		// the next page is shown before the reply, which still empties the channel list
		((ViewPager) home.findViewById(R.id.vp_tabpage)).setCurrentItem(1);
		AppHost.waitFor(() -> user.favorites.get("1").isEmpty());
		// The fragment's queue is drained first, so the empty list comes from the delete reply.
		AppHost.waitForQueue(AppHost.field(fragment, "mQueue"));
		assertEquals(0, channels.getAdapter().getCount());
		// Deleting channels leaves the movie favourite of the other type untouched.
		assertEquals("[m1]", user.favorites.get("3").toString());

		// the placeholder rows of empty lists open nothing
		((ListView) AppHost.field(fragment, "scheduleListView")).performItemClick(null, 0, 0);
		// Reopening the section gives a channel list that is empty from the start.
		HomeActivity again = home("shoucang");
		Object reopened = again.getSupportFragmentManager().findFragmentByTag(FavoriteFragment.class.getName());
		AppHost.waitFor(() -> AppHost.field(reopened, "channelListView") != null);
		((ListView) AppHost.field(reopened, "channelListView")).performItemClick(null, 0, 0);
		// Neither tapping a placeholder row nor anything after it started an activity.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void appointmentsAreCancelledWithTheirRemindersAndFollowedSeriesUnfollowed() throws Exception {
		AppHost.loggedIn("13900004141", "secret41");
		String uid = AuthBean.AuthInfo.getInstance().getUid();
		// Bookings are stored under the logged-in uid, which the appointment section reads.
		AppointmentDBHelper db = new AppointmentDBHelper(CWApplication.getInstance(), uid);
		long tomorrow = DateUtil.getDateBeforeOrFuture(1);
		// Seeds two bookings for tomorrow, "c1_p8_x" at 20:00 and "c1_p9_x" at 22:00, each 7200 s
		// long.
		for (int i = 0; i < 2; i++) {
			AppointDataUnit unit = new AppointDataUnit();
			unit.setAppointScheduleId("c1_p" + (8 + i) + "_x");
			unit.setAppointScheduleName(i == 0 ? "黄金剧场" : "晚间新闻");
			unit.setAppointChannelId("c1");
			unit.setAppointChannelName("综合频道");
			unit.setAppointStartTime(String.valueOf(tomorrow + (20 + 2 * i) * 3600000L));
			unit.setAppointDuration("7200");
			db.insert(unit);
		}
		// Follows series "s1" on the portal and marks it followed locally, so the followed list
		// has one row.
		SubscribeReq.RequestParams follow = new SubscribeReq.RequestParams();
		follow.setAssetId("s1");
		follow.setProductCode("vod_s1");
		AppHost.send(SubscribeReq.getRequest(follow, AppHost.REPLY, AppHost.ERROR));
		SharedPreferencesUtil.getInstance().setSubscribeState("s1", true);

		HomeActivity home = home("yiyue");
		Object fragment = home.getSupportFragmentManager().findFragmentByTag(AppointmentFragment.class.getName());
		// The appointment fragment is ready once its followed list exists; the field name is used
		// as it stands.
		AppHost.waitFor(() -> AppHost.field(fragment, "subcribeListView") != null);
		ListView booked = rows((ListView) AppHost.field(fragment, "appointListView"), 2);
		AppHost.click(home, R.id.text_favorite_editor);
		// Deletes "c1_p8_x" from the database together with its reminder task in the service,
		// while "c1_p9_x" stays.
		check(booked, 0);
		AppHost.click(home, R.id.btn_editable_delete);
		assertFalse(db.isBeAppointed("c1_p8_x"));
		assertTrue(db.isBeAppointed("c1_p9_x"));
		assertFalse(((java.util.Map<?, ?>) AppHost.field(AppHost.controlService, "appointRemindTaskList")).containsKey("c1_p8_x"));
		AppHost.click(home, R.id.text_favorite_editor);
		check(booked, 0);
		AppHost.click(home, R.id.btn_editable_delete);
		assertFalse(db.isBeAppointed("c1_p9_x"));
		// Edit and delete with no rows left keeps the database empty.
		AppHost.click(home, R.id.text_favorite_editor);
		AppHost.click(home, R.id.btn_editable_delete);
		assertTrue(db.getList().isEmpty());

		((ViewPager) home.findViewById(R.id.vp_tabpage)).setCurrentItem(1);
		ListView followed = rows((ListView) AppHost.field(fragment, "subcribeListView"), 1);
		followed.performItemClick(null, 0, 0);
		// Tapping the followed row opens play with the contents of "s1".
		assertEquals("s1", ((RemoteContentsBean) shadowOf(home).getNextStartedActivity().getParcelableExtra("contents")).getAssetId());
		AppHost.click(home, R.id.text_favorite_editor);
		check(followed, 0);
		AppHost.click(home, R.id.btn_editable_delete);
		// The delete unfollows on the portal and clears the local followed state.
		AppHost.waitFor(() -> portal.getUser("13900004141").subscriptions.isEmpty());
		assertFalse(SharedPreferencesUtil.getInstance().getSubscribeState("s1"));
		// Once emptied, the list is given a SingleItemAdapter.
		AppHost.waitFor(() -> followed.getAdapter() instanceof SingleItemAdapter);
		AppHost.click(home, R.id.text_favorite_editor);
		// In edit mode the empty list shows no rows, and delete on it must not fail.
		assertTrue(followed.getAdapter() == null || followed.getAdapter().getCount() == 0);
		AppHost.click(home, R.id.btn_editable_delete);
	}

	@Test
	public void playHistoryListsOpensAndDeletes() throws Exception {
		AppHost.loggedIn("13900004242", "secret42");
		// Each VOD start records a play on the portal, and the wait keeps the two starts in order.
		for (String assetId : new String[] { "m1", "m2" }) {
			RemoteContentsBean contents = new RemoteContentsBean();
			contents.setAssetId(assetId);
			contents.setProductCode("vod_" + assetId);
			contents.setRunTime("5400");
			contents.setAuthInfo(AuthBean.AuthInfo.getInstance());
			CWApplication.getInstance().getControlService().startVOD(contents);
			AppHost.waitFor(() -> CWApplication.getInstance().getControlService().isInPlay(assetId));
		}
		HomeActivity home = home("zuijin");
		ListView history = rows((ListView) home.findViewById(R.id.lv_editable), 2);
		// Row 0 is "m2", the later start. Tapping row 1 opens "m1", and deleting row 0 leaves only
		// "m1".
		assertEquals("极速追击", ((RemoteContentsBean) history.getAdapter().getItem(0)).getTitle());
		history.performItemClick(null, 1, 1);
		assertEquals("m1", ((RemoteContentsBean) shadowOf(home).getNextStartedActivity().getParcelableExtra("contents")).getAssetId());

		editOnAndOff(home, history);
		AppHost.click(home, R.id.text_favorite_editor);
		check(history, 0);
		AppHost.click(home, R.id.btn_editable_delete);
		AppHost.waitFor(() -> portal.getUser("13900004242").playRecords.size() == 1);
		assertEquals("[m1]", portal.getUser("13900004242").playRecords.toString());
	}

	@Test
	public void ownChannelNumberShowsInTheListAndOnThePlayScreen() throws Exception {
		AppHost.loggedIn("13900004343", "secret43");
		HomeActivity home = home("liebiao");
		// The frequency list shows 12 channels, with the first one on top.
		ListView list = rows((ListView) home.findViewById(R.id.lv_editable), 12);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("综合频道", ((TextView) row.findViewById(R.id.tv_frequency)).getText().toString());
		// Tapping the number opens a dialog; the number entered there becomes the channel's own
		// number.
		row.findViewById(R.id.tv_number).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_channel_number)).setText("88");
		dialog.findViewById(R.id.btn_confirm).performClick();

		// A freshly opened frequency list must still show "88", so the number is stored rather
		// than held only in the view.
		ListView again = rows((ListView) home("liebiao").findViewById(R.id.lv_editable), 12);
		assertEquals("88", ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.tv_number)).getText().toString());

		// A programme on "c1" from 19:00 yesterday, 1800 s long, opened through the schedule
		// extra.
		RemoteScheduleBean past = new RemoteScheduleBean();
		past.setId("c1_p6_" + DateUtil.timeStampToDate(DateUtil.getDateBeforeOrFuture(-1), "yyyyMMdd"));
		past.setName("新闻联播");
		past.setStartTimeUnix(String.valueOf(DateUtil.getDateBeforeOrFuture(-1) + 19 * 3600000L));
		past.setDuration("1800");
		past.setParcelChannelId("c1");
		past.setParcelChannelName("综合频道");
		past.setProductCode("tv_c1");
		final PlayActivity play = Robolectric.buildActivity(PlayActivity.class,
				new Intent(CWApplication.getInstance(), PlayActivity.class).putExtra("schedule", past)).setup().get();
		AppHost.idle(1000);
		AppHost.click(play, R.id.tv_play_play);
		AppHost.idle(600);
		final TextView number = (TextView) play.findViewById(R.id.tv_channel_number);
		// The play screen's channel number must show the user's "88" for that channel.
		AppHost.waitFor(() -> number.getText().toString().contains("88"));
	}

	@Test
	public void menuPageShowsTheUserOpensSectionsAndReturnsToTheLast() throws Exception {
		MyInfoActivity menu = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		// Logged out, the name field asks the user to log in.
		assertEquals(menu.getString(R.string.text_click_to_login), ((TextView) menu.findViewById(R.id.tv_user_name)).getText().toString());
		AppHost.waitFor(() -> menu.findViewById(R.id.iv_update_flag).getVisibility() == View.VISIBLE);
		// Favourites need a login, so the tap shows the not-logged-in dialog instead of opening.
		AppHost.click(menu, R.id.rl_menu_item_shoucang);
		assertEquals(menu.getString(R.string.message_not_login), AppHost.dialogMessage());
		AppHost.click(menu, R.id.rl_menu_item_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		AppHost.click(menu, R.id.rl_menu_item_paihang);
		// Sections such as paihang open Home with their name in which_fragment.
		assertEquals("paihang", shadowOf(menu).getNextStartedActivity().getStringExtra("which_fragment"));

		AppHost.loggedIn("13900004444", "secret44");
		MyInfoActivity loggedIn = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		final TextView name = (TextView) loggedIn.findViewById(R.id.tv_user_name);
		// Logged in, the name shows the user's phone number.
		AppHost.waitFor(() -> "13900004444".equals(name.getText().toString()));
		AppHost.click(loggedIn, R.id.rl_menu_item_liebiao);
		HomeActivity frequency = AppHost.startNext(loggedIn);
		AppHost.idle(700);
		assertTrue(frequency.getSupportFragmentManager().findFragmentByTag(FrequencyListFragment.class.getName()) != null);

		// Return opens Home on the section opened last, here the frequency list.
		AppHost.click(loggedIn, R.id.ll_return);
		HomeActivity back = AppHost.startNext(loggedIn);
		AppHost.idle(700);
		assertTrue(back.getSupportFragmentManager().findFragmentByTag(FrequencyListFragment.class.getName()) != null);
	}
}
