/*
 * Exercises LibUDRM through getInstance. setUp sets play mode and player mode to 0 before each
 * test, so the DRM test's switch to player mode 1 does not carry into the others if the same
 * object is returned. In player mode 0, playback runs on Android's MediaPlayer under Robolectric's
 * ShadowMediaPlayer. AppHost.idle moves playback on by the given milliseconds, as the position
 * checks show.
 */
package com.quarolix.udrm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.pellelix.AppHost;
import com.selvavel.irdroid.Lirc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/** The player library on its stand-in (natives answer as an absent device), and the IR library. */
@RunWith(RobolectricTestRunner.class)
public class LibUDRMTest {
	private static final String URL = "http://127.0.0.1/vod/m1.ts";
	private LibUDRM udrm;

	@Before
	public void setUp() throws Exception {
		udrm = LibUDRM.getInstance();
		udrm.setPlayMode(0);
		udrm.setPlayerMode(0);
	}

	@Test
	public void loadsAndPlaysAUrlInMediaPlayerMode() {
		// MediaInfo(60000, 10) registers a 60-second item with a 10 ms preparation delay. An
		// unregistered URL, as in the unknown-URL test, ends in a fatal error.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 10));
		assertEquals(LibUDRM.UDRM_ERROR_OK, udrm.UDRMAgentOTTStart("", "", "", "", URL, "", 0));
		// Still opening until the 10 ms preparation delay has passed, which the 100 ms idle
		// covers.
		assertEquals(LibMediaPlayer.PLAY_STATE_OPENING, udrm.UDRMAgentOTTGetPlayState());
		AppHost.idle(100);
		assertEquals(LibMediaPlayer.PLAY_STATE_PLAYING, udrm.UDRMAgentOTTGetPlayState());
		assertEquals(60000, udrm.UDRMClientOTTGetDuration());
		AppHost.idle(2000);
		assertTrue(udrm.UDRMClientOTTGetCurrentPlaybackTime() >= 2000);

		udrm.UDRMAgentOTTPause();
		assertEquals(LibMediaPlayer.PLAY_STATE_PAUSED, udrm.UDRMAgentOTTGetPlayState());
		// A second pause resumes, so pause toggles between paused and playing.
		udrm.UDRMAgentOTTPause();
		assertEquals(LibMediaPlayer.PLAY_STATE_PLAYING, udrm.UDRMAgentOTTGetPlayState());
		assertEquals(0, udrm.UDRMClientOTTSetCurrentPlaybackTime(30000));
		AppHost.idle(100);
		assertTrue(udrm.UDRMClientOTTGetCurrentPlaybackTime() >= 30000);
		udrm.UDRMAgentOTTStop();
		assertEquals(LibMediaPlayer.PLAY_STATE_STOPPED, udrm.UDRMAgentOTTGetPlayState());
	}

	@Test
	public void aPlaybackErrorStaysAnErrorAndIsNotReadAsTheEnd() {
		String url = "http://127.0.0.1/vod/broken.ts";
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 10);
		// The error fires 1000 ms into playback, inside the 2000 ms idle, and must leave the state
		// at ERROR rather than at the end of playback.
		info.scheduleErrorAtOffset(1000, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
		udrm.UDRMAgentOTTStart("", "", "", "", url, "", 0);
		AppHost.idle(2000);
		assertEquals(LibMediaPlayer.PLAY_STATE_ERROR, udrm.UDRMAgentOTTGetPlayState());
	}

	@Test
	public void unknownUrlIsAFatalErrorAndCannotBeSought() {
		udrm.UDRMAgentOTTStart("", "", "", "", "http://127.0.0.1/none.ts", "", 0);
		assertEquals(LibMediaPlayer.PLAY_STATE_FATAL_ERROR, udrm.UDRMAgentOTTGetPlayState());
		udrm.UDRMAgentOTTPause();
		assertEquals(LibMediaPlayer.PLAY_STATE_FATAL_ERROR, udrm.UDRMAgentOTTGetPlayState());
	}

	@Test
	public void drmAgentAndNativePlayerRunThroughToTheStandIn() {
		assertEquals(0, udrm.UDRMAgentInit());
		assertEquals(0, udrm.UDRMAgentSetEnv("user", "pass", "00:11:22:33:44:55", "phone", "http://127.0.0.1/drm"));
		assertEquals(0, udrm.UDRMAgentGetDRMVersion(new byte[64], new int[1]));
		udrm.setPlayerMode(1);
		assertEquals(0, udrm.UDRMAgentOTTStart("", "", "", "", URL, "", 0));
		udrm.UDRMAgentOTTPause();
		udrm.UDRMAgentOTTStop();
		assertEquals(0, udrm.UDRMAgentDestroy());
	}

	@Test
	public void irLibraryAnswers() {
		// ShadowLirc would answer a non-null buffer, so the null here shows it is not applied in
		// this test.
		assertTrue(Lirc.checkLirc());
		assertEquals(0, Lirc.parse("begin remote"));
		assertNull(Lirc.getIrBuffer("dev", "KEY_1"));
	}
}
