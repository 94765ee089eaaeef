/*
 * Drives ChannelDetailActivity and PlayActivity under Robolectric against a PortalServer started
 * for each test and the bound control service. Schedule tests build the screen for channel c1 with
 * an optional timeline and read each day's ListView through the pager adapter. Play tests build
 * PlayActivity from a contents or schedule extra, log in where a step needs it, and check the
 * portal's session records for start, pause, play and seek requests. Infrared channel digits are
 * checked through ShadowLirc and a ShadowAudioTrack listener.
 */
package com.pellelix.client.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pellelix.AppHost;
import com.pellelix.R;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.client.business.bean.ChannelBean;
import com.pellelix.client.service.RemoteContentsBean;
import com.pellelix.client.service.RemotePosterBean;
import com.pellelix.client.service.RemoteScheduleBean;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.portal.PortalServer;
import com.selvavel.irdroid.ShadowLirc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The play screen and the channel schedule against the portal stand-in and the bound service. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Created in setUp and stopped in tearDown. Tests read its users, favourites and session logs
	 * to see what the screens sent.
	 */
	private PortalServer portal;

	@Before
	public void setUp() throws Exception {
		portal = AppHost.startPortal();
		AppHost.bindControlService();
		// An empty uid starts every test logged out. Tests that book, favourite, comment or play
		// call AppHost.loggedIn first.
		AuthBean.AuthInfo.getInstance().setUid("");
	}

	@After
	public void tearDown() throws Exception {
		CWApplication.getInstance().getControlService().stop();
		portal.stop();
	}


	/**
	 * Builds the schedule screen for channel c1, with its logo taken from the images path beside
	 * the portal's portal/ path. A non-null timeline in milliseconds is sent as a string extra and
	 * picks the day that opens; null leaves the choice to the screen.
	 */
	private ChannelDetailActivity schedule(Long timeline) {
		ChannelBean channel = new ChannelBean();
		channel.setId("c1");
		channel.setName("综合频道");
		channel.setProductCode("tv_c1");
		channel.setLogo(portal.getServerURL().replace("portal/", "images/c1_logo.png"));
		Intent intent = new Intent(CWApplication.getInstance(), ChannelDetailActivity.class).putExtra("channel", channel);
		if (timeline != null) {
			intent.putExtra("timeline", String.valueOf(timeline));
		}
		return Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
	}

	/**
	 * Reads the day's list from mPageAdapter by reflection and waits until it has rows. When a
	 * load fails, the only row holds the error text, which also counts as a row.
	 */
	private static ListView page(ChannelDetailActivity detail, int index) throws Exception {
		final ListView list = AppHost.<ChannelDetailActivity.SchedulePagerAdapter>field(detail, "mPageAdapter").getmViews().get(index);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * setCurrentItem alone does not finish the page change. Idling the main looper runs it, so the
	 * day's load has started before page reads the list.
	 */
	private static void selectDay(ChannelDetailActivity detail, int index) {
		((ViewPager) detail.findViewById(R.id.vp_channel_detail)).setCurrentItem(index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scheduleShowsFifteenDaysOpenedOnTodayAndItsEmptyAndFailedRows() throws Exception {
		ChannelDetailActivity detail = schedule(System.currentTimeMillis());
		RadioGroup days = (RadioGroup) detail.findViewById(R.id.rg_channel_detail_navigate);
		// Fifteen days with today checked at index 7 means seven days on each side of today.
		assertEquals(15, days.getChildCount());
		assertEquals(7, days.getCheckedRadioButtonId());
		assertEquals(detail.getString(R.string.text_date_today), ((RadioButton) days.getChildAt(7)).getText().toString());
		ListView today = page(detail, 7);
		assertEquals(10, today.getAdapter().getCount());
		assertEquals("新闻联播", ((RemoteScheduleBean) today.getAdapter().getItem(6)).getName());

		// A timeline three days back must check index 7 - 3 = 4. A missing timeline falls back to
		// today's index 7, which shows the same programmes as the timed screen.
		ChannelDetailActivity opened = schedule(DateUtil.getDateBeforeOrFuture(-3) + 3600000L);
		assertEquals(4, ((RadioGroup) opened.findViewById(R.id.rg_channel_detail_navigate)).getCheckedRadioButtonId());
		ChannelDetailActivity untimed = schedule(null);
		assertEquals(7, ((RadioGroup) untimed.findViewById(R.id.rg_channel_detail_navigate)).getCheckedRadioButtonId());
		assertEquals("新闻联播", ((RemoteScheduleBean) page(untimed, 7).getAdapter().getItem(6)).getName());

		// The portal is stopped before day 8 is first shown, so that page's only row must carry
		// the request-failed message.
		portal.stop();
		selectDay(detail, 8);
		ListView failed = page(detail, 8);
		assertEquals(detail.getString(R.string.error_client_request_fail),
				((TextView) failed.getAdapter().getView(0, null, failed).findViewById(R.id.tv_result_info)).getText().toString());
	}

	@Test
	public void futureProgrammeIsBookedAfterTheLoginWithItsReminderAndCancelledAgain() throws Exception {
		ChannelDetailActivity detail = schedule(System.currentTimeMillis());
		selectDay(detail, 8);
		ListView tomorrow = page(detail, 8);
		RemoteScheduleBean programme = (RemoteScheduleBean) tomorrow.getAdapter().getItem(6);
		tomorrow.performItemClick(null, 6, 6);
		assertEquals(detail.getString(R.string.message_not_login), AppHost.dialogMessage());
		AppHost.loggedIn("13900002020", "secret20");
		tomorrow.performItemClick(null, 6, 6);

		// The helper is opened for the logged-in uid, so the booking is looked up under that user.
		AppointmentDBHelper db = new AppointmentDBHelper(detail, AuthBean.AuthInfo.getInstance().getUid());
		assertTrue(db.isBeAppointed(programme.getId()));
		assertTrue(reminders().containsKey(programme.getId()));
		TextView mark = (TextView) tomorrow.getAdapter().getView(6, null, tomorrow).findViewById(R.id.tv_schedule_operation);
		assertEquals(detail.getResources().getColor(R.color.appoint_text_color), mark.getCurrentTextColor());

		tomorrow.performItemClick(null, 6, 6);
		assertFalse(db.isBeAppointed(programme.getId()));
		assertFalse(reminders().containsKey(programme.getId()));
	}

	/**
	 * Reads the control service's appointRemindTaskList by reflection. The test looks it up by
	 * programme id.
	 */
	private static Map<String, ?> reminders() throws Exception {
		return AppHost.field(AppHost.controlService, "appointRemindTaskList");
	}

	@Test
	public void pastProgrammeOpensOnThePlayScreenAndTheChannelIsFavourited() throws Exception {
		ChannelDetailActivity detail = schedule(System.currentTimeMillis());
		AppHost.click(detail, R.id.btn_title_right);
		assertNotNull(ShadowDialog.getLatestDialog());

		AppHost.loggedIn("13900002121", "secret21");
		AppHost.click(detail, R.id.btn_title_right);
		AppHost.waitFor(() -> portal.getUser("13900002121").favorites.containsKey("1")
				&& portal.getUser("13900002121").favorites.get("1").contains("c1"));
		AppHost.waitFor(() -> detail.getString(R.string.text_cancel_collect)
				.equals(((Button) detail.findViewById(R.id.btn_title_right)).getText().toString()));
		AppHost.click(detail, R.id.btn_title_right);
		AppHost.waitFor(() -> portal.getUser("13900002121").favorites.get("1").isEmpty());

		selectDay(detail, 6);
		ListView yesterday = page(detail, 6);
		yesterday.performItemClick(null, 6, 6);
		PlayActivity play = AppHost.startNext(detail);
		assertEquals("新闻联播", ((TextView) play.findViewById(R.id.text_title)).getText().toString());
		assertEquals(R.drawable.icon_favorite_grey, backgroundOf(play, R.id.btn_favorite));
	}

	/**
	 * Builds a RemoteContentsBean with product code vod_ plus the asset id and one 300x400 poster
	 * from the portal's images path. These tests pass type 1 for films and 2 for series.
	 */
	private RemoteContentsBean contents(String assetId, int type) {
		RemoteContentsBean contents = new RemoteContentsBean();
		contents.setAssetId(assetId);
		contents.setProductCode("vod_" + assetId);
		contents.setType(type);
		RemotePosterBean poster = new RemotePosterBean();
		poster.setPath(portal.getServerURL().replace("portal/", "images/" + assetId + ".png"));
		poster.setResolutionRatio("300x400");
		contents.setPosterList(new ArrayList<RemotePosterBean>(Arrays.asList(poster)));
		return contents;
	}

	/**
	 * Idling one second after setup lets the requests the screen sends at start come back before
	 * assertions run.
	 */
	private PlayActivity playScreen(Intent intent) throws Exception {
		PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		AppHost.idle(1000);
		return play;
	}

	private PlayActivity playContents(String assetId, int type) throws Exception {
		return playScreen(new Intent(CWApplication.getInstance(), PlayActivity.class).putExtra("contents", contents(assetId, type)));
	}

	/**
	 * Returns the resource id the view's background drawable was created from, so tests can
	 * compare it with R.drawable ids.
	 */
	private static int backgroundOf(PlayActivity play, int id) {
		return shadowOf(play.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String text(PlayActivity play, int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks play and waits until the channel number label contains the channel_number string,
	 * which the tests take as the sign that playback has started.
	 */
	private static void startPlaying(PlayActivity play) throws Exception {
		AppHost.click(play, R.id.tv_play_play);
		AppHost.idle(600);
		AppHost.waitFor(() -> text(play, R.id.tv_channel_number).contains(play.getString(R.string.channel_number)));
	}

	@Test
	public void movieDetailsThenPlayPauseResumeForwardAndStop() throws Exception {
		PlayActivity loggedOut = playContents("m1", 1);
		AppHost.click(loggedOut, R.id.tv_play_play);
		assertEquals(loggedOut.getString(R.string.message_not_login), AppHost.dialogMessage());

		AppHost.loggedIn("13900002222", "secret22");
		PlayActivity play = playContents("m1", 1);
		AppHost.waitFor(() -> text(play, R.id.tv_detail_director).contains("陈远"));
		assertTrue(text(play, R.id.tv_detail_actors).contains("李明"));

		startPlaying(play);
		assertTrue(text(play, R.id.tv_channel_number).contains("100"));
		assertTrue(text(play, R.id.tv_channel_name).contains("点播频道"));
		String session = portal.getLastSessionId();
		assertTrue(portal.isSessionOpen(session));
		final android.widget.SeekBar bar = (android.widget.SeekBar) play.findViewById(R.id.sb_play_play);
		// Each poll idles one second so the bar's progress advances past zero.
		AppHost.waitFor(() -> { AppHost.idle(1000); return bar.getProgress() > 0; });

		AppHost.click(play, R.id.tv_play_play);
		AppHost.waitFor(() -> portal.getSessionLog(session).contains("vod/sessionPause"));
		AppHost.waitFor(() -> { AppHost.idle(1000); return backgroundOf(play, R.id.tv_play_play) == R.drawable.btn_play; });
		// The second click must show btn_play_unuse at once, before the portal log shows the
		// vod/sessionPlay that resumes the session.
		play.findViewById(R.id.tv_play_play).performClick();
		assertEquals(R.drawable.btn_play_unuse, backgroundOf(play, R.id.tv_play_play));
		AppHost.waitFor(() -> portal.getSessionLog(session).contains("vod/sessionPlay"));

		int before = bar.getProgress();
		AppHost.click(play, R.id.tv_play_forward);
		AppHost.waitFor(() -> bar.getProgress() > before);
		// The expected NPT is progress * 5400 / 1000 in integer maths followed by a dash. For
		// example, progress 200 gives 200 * 5400 / 1000 = 1080, so the request must carry "1080-".
		final String npt = bar.getProgress() * 5400 / 1000 + "-";
		AppHost.waitFor(() -> portal.getLastSessionRequest(session).has("NPT")
				&& portal.getLastSessionRequest(session).get("NPT").getAsString().equals(npt));

		AppHost.click(play, R.id.tv_play_stop);
		AppHost.waitFor(() -> !portal.isSessionOpen(session));
		AppHost.waitFor(() -> bar.getProgress() == 0 && !bar.isEnabled());
	}

	@Test
	public void seriesEpisodeIsPickedAndPlaysAtOnceInAnOpenSession() throws Exception {
		AppHost.loggedIn("13900002323", "secret23");
		PlayActivity play = playContents("s1", 2);
		AppHost.waitFor(() -> play.findViewById(R.id.gv_episode) != null
				&& ((GridView) play.findViewById(R.id.gv_episode)).getAdapter() != null
				&& ((GridView) play.findViewById(R.id.gv_episode)).getAdapter().getCount() == 3);
		final GridView episodes = (GridView) play.findViewById(R.id.gv_episode);
		startPlaying(play);
		assertEquals("s1e1", portal.getSessionStart(portal.getLastSessionId()).get("assetId").getAsString());

		episodes.performItemClick(null, 2, 2);
		AppHost.waitFor(() -> "s1e3".equals(portal.getSessionStart(portal.getLastSessionId()).get("assetId").getAsString()));
		assertEquals("s1", portal.getSessionStart(portal.getLastSessionId()).get("episodeAssetId").getAsString());
	}

	@Test
	public void programmeOnAirStartsAtNowAndCannotBeSoughtPastIt() throws Exception {
		AppHost.loggedIn("13900002424", "secret24");
		long now = System.currentTimeMillis();
		RemoteScheduleBean onAir = new RemoteScheduleBean();
		onAir.setId("c1_live");
		onAir.setName("午间新闻");
		// The programme began 300,000 ms ago, so the session must start at an offset of 300 s,
		// give or take 5. Forward must then send no extra vod/play and move the bar by at most one
		// step.
		onAir.setStartTimeUnix(String.valueOf(now - 300000));
		onAir.setDuration("3600");
		onAir.setParcelChannelId("c1");
		onAir.setProductCode("tv_c1");
		PlayActivity play = playScreen(new Intent(CWApplication.getInstance(), PlayActivity.class).putExtra("schedule", onAir));
		startPlaying(play);
		String session = portal.getLastSessionId();
		assertEquals(300, portal.getSessionStart(session).get("offset").getAsInt(), 5);

		final android.widget.SeekBar bar = (android.widget.SeekBar) play.findViewById(R.id.sb_play_play);
		AppHost.waitFor(() -> bar.getProgress() > 0);
		AppHost.waitForQueue(CWApplication.getInstance().getRequestQueue());
		int progress = bar.getProgress();
		int seeks = seeks(session);
		AppHost.click(play, R.id.tv_play_forward);
		AppHost.waitForQueue(CWApplication.getInstance().getRequestQueue());
		assertEquals(seeks, seeks(session));
		assertTrue(bar.getProgress() <= progress + 1);
	}

	/**
	 * Counts vod/play entries in the session's request log. Forward on a programme still on air
	 * must leave this count unchanged.
	 */
	private int seeks(String session) {
		int seeks = 0;
		for (String path : portal.getSessionLog(session)) {
			seeks += path.equals("vod/play") ? 1 : 0;
		}
		return seeks;
	}

	@Test
	@Config(shadows = ShadowLirc.class)
	public void channelDigitsGoOutByInfraredInOrder() throws Exception {
		// Playing a programme from the previous day on channel c12 must send the digits 3, 0 and 5
		// in that order. They are seen both as ShadowLirc.keys and as the ASCII key strings
		// written to an AudioTrack.
		AppHost.loggedIn("13900002727", "secret27");
		ShadowLirc.keys.clear();
		final List<String> written = new ArrayList<String>();
		// Each AudioTrack write is turned back into US-ASCII text so the key names can be compared
		// as strings.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> written.add(new String(data, StandardCharsets.US_ASCII)));
		RemoteScheduleBean past = new RemoteScheduleBean();
		past.setId("c12_p0_x");
		past.setName("夜间剧场");
		// Starts 22 hours after getDateBeforeOrFuture(-1) and runs 7200 s, so the schedule is
		// taken as a past programme rather than one on air.
		past.setStartTimeUnix(String.valueOf(DateUtil.getDateBeforeOrFuture(-1) + 22 * 3600000L));
		past.setDuration("7200");
		past.setParcelChannelId("c12");
		past.setProductCode("tv_c12");
		startPlaying(playScreen(new Intent(CWApplication.getInstance(), PlayActivity.class).putExtra("schedule", past)));
		AppHost.waitFor(() -> { AppHost.idle(300); return written.size() == 3; });
		assertEquals(Arrays.asList("STB_NEC/3", "STB_NEC/0", "STB_NEC/5"), ShadowLirc.keys);
		assertEquals(Arrays.asList("key3", "key0", "key5"), written);
	}

	@Test
	public void favouritePraiseAndFollowAfterTheLoginGate() throws Exception {
		// Favourite while logged out hits the login dialog. Logged in, praise raises the count
		// from 35 to 36, favourite adds s2 under key 3 and removes it again, and follow adds and
		// then removes a subscription.
		PlayActivity loggedOut = playContents("s2", 2);
		AppHost.click(loggedOut, R.id.btn_favorite);
		assertEquals(loggedOut.getString(R.string.message_not_login), AppHost.dialogMessage());

		AppHost.loggedIn("13900002525", "secret25");
		PlayActivity play = playContents("s2", 2);
		final PortalServer.User user = portal.getUser("13900002525");
		AppHost.waitFor(() -> text(play, R.id.tv_play_count).equals("35"));
		AppHost.click(play, R.id.btn_play_praise);
		AppHost.waitFor(() -> text(play, R.id.tv_play_count).equals("36"));

		AppHost.click(play, R.id.btn_favorite);
		AppHost.waitFor(() -> play.getString(R.string.message_success_add_resourses_to_fav).equals(AppHost.toast()));
		assertTrue(user.favorites.get("3").contains("s2"));
		AppHost.click(play, R.id.btn_favorite);
		AppHost.waitFor(() -> user.favorites.get("3").isEmpty());

		AppHost.click(play, R.id.btn_follow);
		AppHost.waitFor(() -> user.subscriptions.containsKey("s2"));
		AppHost.click(play, R.id.btn_follow);
		AppHost.waitFor(() -> user.subscriptions.isEmpty());
	}

	@Test
	public void commentsAreReadAndAnEmptyOneIsRefused() throws Exception {
		AppHost.loggedIn("13900002626", "secret26");
		// Film m4 starts with no comments, and committing empty text is refused with the
		// content_is_empty toast. After text is typed, one row must appear showing that text and
		// the portal user's name.
		PlayActivity play = playContents("m4", 1);
		final ViewPager tabs = (ViewPager) play.findViewById(R.id.vp_tabpage);
		AppHost.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2);
		tabs.setCurrentItem(1);
		AppHost.waitFor(() -> play.findViewById(R.id.lv_comment) != null
				&& ((ListView) play.findViewById(R.id.lv_comment)).getAdapter() != null);
		final ListView comments = (ListView) play.findViewById(R.id.lv_comment);
		assertEquals(0, comments.getAdapter().getCount());
		AppHost.click(play, R.id.btn_comment_commit);
		assertEquals(play.getString(R.string.content_is_empty), AppHost.toast());

		// The name is set on the portal's user record before committing, so the new row's user
		// name shows what the portal returns.
		portal.getUser("13900002626").name = "影迷小王";
		AppHost.type(play, R.id.et_comment_content, "画面很震撼");
		AppHost.click(play, R.id.btn_comment_commit);
		AppHost.waitFor(() -> comments.getAdapter().getCount() == 1);
		View row = comments.getAdapter().getView(0, null, comments);
		assertEquals("画面很震撼", ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString());
		assertEquals("影迷小王", ((TextView) row.findViewById(R.id.tv_comment_user)).getText().toString());
	}

	@Test
	public void reminderBroadcastShowsTheBanner() throws Exception {
		PlayActivity play = playContents("m2", 1);
		// The reminder broadcast goes through the application, not the activity, and the open play
		// screen must still show its banner with the remind_data text.
		CWApplication.getInstance().sendBroadcast(new Intent("com.pellelix.action.appoint_remind").putExtra("remind_data", "晚间新闻"));
		AppHost.waitFor(() -> play.findViewById(R.id.ll_banner_appointt_remind).getVisibility() == View.VISIBLE);
		assertTrue(text(play, R.id.text_appoint).contains("晚间新闻"));
	}
}
