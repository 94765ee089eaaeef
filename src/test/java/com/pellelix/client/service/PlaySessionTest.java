/*
 * Drives the bound ControlService through VOD, programme-offset and time-shift sessions against a
 * PortalServer, as the play screen would. Every message the service reports is kept through a
 * registered callback. The tests wait on message kinds and then check the service's getters and
 * the requests the portal recorded for the session. The session id is read from the shared
 * preferences the service writes.
 */
package com.pellelix.client.service;

import static com.pellelix.framework.system.Constants.PlayControl.MESSAGE_PAUSE;
import static com.pellelix.framework.system.Constants.PlayControl.MESSAGE_PLAY;
import static com.pellelix.framework.system.Constants.PlayControl.MESSAGE_SETUP;
import static com.pellelix.framework.system.Constants.PlayControl.MESSAGE_STOP;
import static com.pellelix.framework.system.Constants.PlayControl.MESSAGE_SYNC;
import static com.pellelix.framework.system.Constants.PlayControl.PLAY_MODE_DRAG;
import static com.pellelix.framework.system.Constants.PlayControl.PLAY_MODE_NORMAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pellelix.AppHost;
import com.pellelix.client.business.bean.AuthBean;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.DateUtil;
import com.pellelix.framework.util.SharedPreferencesUtil;
import com.pellelix.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Play sessions through the bound ControlService against the portal stand-in, as PlayActivity drives them. */
@RunWith(RobolectricTestRunner.class)
public class PlaySessionTest {
	private PortalServer portal;
	private IControlService service;
	/**
	 * Filled by the binder callback and read by the waiting test, so both sides lock the list
	 * itself.
	 */
	private final List<RemoteMessage> messages = new ArrayList<RemoteMessage>();
	private final IRemoteServiceCallback callback = new IRemoteServiceCallback.Stub() {
		@Override
		public void valueChanged(RemoteMessage msg) {
			synchronized (messages) {
				messages.add(msg);
			}
		}
	};

	@Before
	public void setUp() throws Exception {
		portal = AppHost.startPortal();
		service = AppHost.bindControlService();
		service.registerCallback(callback);
	}

	@After
	public void tearDown() throws Exception {
		// Stops any play still running before the callback is removed and the portal goes down, so
		// the stop is still reported and reaches the portal.
		service.stop();
		service.unregisterCallback(callback);
		portal.stop();
	}

	/**
	 * Searches from the end, so the newest message of that kind wins; returns null if none arrived
	 * yet.
	 */
	private RemoteMessage last(int what) {
		synchronized (messages) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				if (messages.get(i).what == what) {
					return messages.get(i);
				}
			}
		}
		return null;
	}

	private void await(final int what) throws Exception {
		AppHost.waitFor(() -> last(what) != null);
	}

	/**
	 * The stored value holds the session id before its first "/"; waiting for the "/" keeps a
	 * partial value from being split.
	 */
	private String sessionId() throws Exception {
		AppHost.waitFor(() -> SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_CURRENT_PLAY_SESSION_ID).contains("/"));
		return SharedPreferencesUtil.getInstance().getString(SharedPreferencesUtil.KEY_CURRENT_PLAY_SESSION_ID).split("/")[0];
	}

	/**
	 * The run time is in seconds, and the product code is "vod_" followed by the asset id.
	 */
	private RemoteContentsBean movie(String assetId, String runTime) {
		RemoteContentsBean contents = new RemoteContentsBean();
		contents.setAssetId(assetId);
		contents.setProductCode("vod_" + assetId);
		contents.setRunTime(runTime);
		contents.setPlayPreview("N");
		contents.setFormat("SD");
		contents.setAuthInfo(AuthBean.AuthInfo.getInstance());
		return contents;
	}

	@Test
	public void vodSessionPlaysPausesSeeksAndStops() throws Exception {
		service.startVOD(movie("m1", "5400"));
		await(MESSAGE_SETUP);
		// For VOD the setup message carries channel number 100 in arg1 and the channel name in
		// obj.
		assertEquals(100, last(MESSAGE_SETUP).arg1);
		assertEquals("点播频道", last(MESSAGE_SETUP).obj);
		await(MESSAGE_SYNC);
		assertTrue(service.isInPlay("m1"));
		assertEquals("m1", service.getContents().getAssetId());
		assertEquals("100", service.getChannelNumber());
		String session = sessionId();

		// Both calls are NORMAL with 0: the first pauses and the second resumes, so the same call
		// toggles play and pause.
		service.operate(PLAY_MODE_NORMAL, 0);
		await(MESSAGE_PAUSE);
		service.operate(PLAY_MODE_NORMAL, 0);
		await(MESSAGE_PLAY);
		// The drag position is per mille of the run time: 500 of 1000 of 5400 s is 2700 s, which
		// is why the portal sees the NPT "2700-".
		service.operate(PLAY_MODE_DRAG, 500);
		AppHost.waitFor(() -> service.getProgress() >= 500);
		assertEquals("2700-", portal.getLastSessionRequest(session).get("NPT").getAsString());

		service.stop();
		await(MESSAGE_STOP);
		AppHost.waitFor(() -> !portal.isSessionOpen(session));
		assertFalse(service.isInPlay("m1"));
		// After a stop the service reports progress -1.
		assertEquals(-1, service.getProgress());
	}

	/**
	 * The id is "c1_p8_" followed by the start day as yyyyMMdd, and the programme runs 7200 s on
	 * channel "c1" with product "tv_c1".
	 */
	private RemoteScheduleBean programme(long start) {
		RemoteScheduleBean schedule = new RemoteScheduleBean();
		schedule.setId("c1_p8_" + DateUtil.timeStampToDate(start, "yyyyMMdd"));
		schedule.setStartTimeUnix(String.valueOf(start));
		schedule.setDuration("7200");
		schedule.setParcelChannelId("c1");
		schedule.setProductCode("tv_c1");
		schedule.setAuthInfo(AuthBean.AuthInfo.getInstance());
		return schedule;
	}

	@Test
	public void tvProgrammeSessionPlaysFromItsOffsetUntilItsEnd() throws Exception {
		// Starts 20 hours after the base time that DateUtil returns for today.
		long start = DateUtil.getDateBeforeOrFuture(0) + 20 * 3600000L;
		RemoteScheduleBean schedule = programme(start);
		// An offset of 3600 s into a 7200 s programme puts progress at 500 per mille or more in
		// the first sync.
		service.startTVODByOffset(schedule, 3600);
		await(MESSAGE_SETUP);
		// For a programme the setup message carries channel number 1 instead of the VOD channel's
		// 100.
		assertEquals(1, last(MESSAGE_SETUP).arg1);
		assertEquals("综合频道", last(MESSAGE_SETUP).obj);
		assertEquals(schedule.getId(), service.getSchedule().getId());
		String session = sessionId();
		await(MESSAGE_SYNC);
		assertTrue(last(MESSAGE_SYNC).arg1 >= 500);

		service.operate(PLAY_MODE_NORMAL, 0);
		await(MESSAGE_PAUSE);
		service.operate(PLAY_MODE_NORMAL, 0);
		await(MESSAGE_PLAY);
		// The portal receives endTime in milliseconds: the start plus 7200 × 1000.
		assertEquals(String.valueOf(start + 7200 * 1000L), portal.getLastSessionRequest(session).get("endTime").getAsString());

		service.stop();
		await(MESSAGE_STOP);
		AppHost.waitFor(() -> !portal.isSessionOpen(session));
	}

	@Test
	public void timeShiftSessionOpensWithTheProgrammesProduct() throws Exception {
		RemoteScheduleBean schedule = programme(DateUtil.getDateBeforeOrFuture(0) + 20 * 3600000L);
		service.startShiftTVOD(schedule);
		await(MESSAGE_SETUP);
		// The session must open with the programme's own product code "tv_c1".
		assertEquals("tv_c1", portal.getSessionStart(portal.getLastSessionId()).get("productCode").getAsString());
	}

	@Test
	public void failedStartReportsAndStops() throws Exception {
		// Uses the asset id "none" to drive the failed-start path and expects a stop instead of a
		// sync.
		service.startVOD(movie("none", "5400"));
		await(MESSAGE_STOP);
		assertFalse(service.isInPlay("none"));
		// The newest recorded broadcast carries the failure text in its playInfoRespon extra.
		Intent broadcast = shadowOf(CWApplication.getInstance()).getBroadcastIntents().get(
				shadowOf(CWApplication.getInstance()).getBroadcastIntents().size() - 1);
		assertEquals("暂无数据", broadcast.getStringExtra("playInfoRespon"));
	}

	@Test
	public void seekingToTheEndStops() throws Exception {
		service.startVOD(movie("m2", "6600"));
		await(MESSAGE_SYNC);
		String session = sessionId();
		// A drag to 1000 per mille is the end of the run time, so the session stops and closes on
		// the portal.
		service.operate(PLAY_MODE_DRAG, 1000);
		await(MESSAGE_STOP);
		AppHost.waitFor(() -> !portal.isSessionOpen(session));
		assertFalse(service.isInPlay("m2"));
		// A play/pause toggle after the stop changes nothing, and progress stays -1.
		service.operate(PLAY_MODE_NORMAL, 0);
		assertEquals(-1, service.getProgress());
	}

	@Test
	public void heartbeatKeepsTheSessionAndTheFourthFailureStopsIt() throws Exception {
		service.startVOD(movie("m3", "5700"));
		await(MESSAGE_SYNC);
		String session = sessionId();
		// The portal logged at least one sessionPing, so the heartbeat had already run against the
		// open session.
		assertTrue(portal.getSessionLog(session).contains("vod/sessionPing"));
		// With the portal down, every further heartbeat fails.
		portal.stop();

		// Each interrupt cuts one heartbeat minute short.
		Field moduleField = ControlService.class.getDeclaredField("mModule");
		moduleField.setAccessible(true);
		BaseModule module = (BaseModule) moduleField.get(AppHost.controlService);
		// Each pass interrupts the module's heartbeat thread and waits until mFailTimes reaches
		// the pass count. The loop ends early once a stop has been reported, and at most four
		// failures are forced.
		for (int i = 0; i < 4 && last(MESSAGE_STOP) == null; i++) {
			final int failures = i + 1;
			module.mThread.interrupt();
			AppHost.waitFor(() -> module.mFailTimes >= failures || last(MESSAGE_STOP) != null);
		}
		await(MESSAGE_STOP);
		assertFalse(service.isInPlay("m3"));
	}
}
