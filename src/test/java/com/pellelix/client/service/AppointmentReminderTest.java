/*
 * Checks that the bound ControlService turns rows in the appointment database into reminders. A
 * booking inserted through AppointmentDBHelper must lead to an appointment broadcast and a
 * notification. A cancelled booking must drop its scheduled task and send nothing, while booking
 * it again brings the reminder back. Reminders are observed only through the broadcasts that
 * Robolectric records on the application.
 */
package com.pellelix.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pellelix.AppHost;
import com.pellelix.framework.db.AppointmentDBHelper;
import com.pellelix.framework.system.CWApplication;
import com.pellelix.framework.util.AppointDataUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentReminderTest {
	private static final String ACTION = "com.pellelix.action.appoint_remind";
	private CWApplication app;
	private AppointmentDBHelper db;

	@Before
	public void setUp() {
		app = CWApplication.getInstance();
		// Bookings are stored under the account key "u1".
		db = new AppointmentDBHelper(app, "u1");
		// Reminders are scheduled by the bound service, so without the binder no broadcast would
		// ever arrive.
		assertNotNull(AppHost.bindControlService());
	}

	/**
	 * Collects the remind_data extra of every recorded broadcast with the reminder action, in the
	 * order they were sent. The list is empty when none was sent.
	 */
	private List<String> reminders() {
		List<String> names = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (ACTION.equals(intent.getAction())) {
				names.add(intent.getStringExtra("remind_data"));
			}
		}
		return names;
	}

	/**
	 * The start time is stored as a millisecond timestamp in a string, with a duration of 1800 and
	 * always on channel "c1".
	 */
	private AppointDataUnit programme(String id, String name, long start) {
		AppointDataUnit unit = new AppointDataUnit();
		unit.setAppointScheduleId(id);
		unit.setAppointScheduleName(name);
		unit.setAppointChannelId("c1");
		unit.setAppointStartTime(String.valueOf(start));
		unit.setAppointDuration("1800");
		return unit;
	}

	@Test
	public void bookedProgrammeIsRemindedThreeMinutesBeforeItStarts() throws Exception {
		// The start is 180000 ms (three minutes) plus 300 ms from now, so the reminder falls due
		// about 300 ms after insertion.
		db.insert(programme("s1", "晚间新闻", System.currentTimeMillis() + 180000 + 300));
		AppHost.waitFor(() -> reminders().contains("晚间新闻"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification goes with the one reminder.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
	}

	@Test
	public void cancelledBookingIsNotRemindedAndBookingAgainBringsItBack() throws Exception {
		// The programme starts at due + 180000 ms, so its reminder would fire at due, 1.5 s from
		// now.
		long due = System.currentTimeMillis() + 1500;
		db.insert(programme("s2", "天气预报", due + 180000));
		// The test expects this first update to cancel the booking.
		db.update("s2");
		// The cancellation has taken effect once the service's appointRemindTaskList no longer
		// holds "s2".
		AppHost.waitFor(() -> !AppHost.<java.util.Map<String, ?>>field(AppHost.controlService, "appointRemindTaskList").containsKey("s2"));
		// Waits until 500 ms past the moment the reminder would have fired, so a missed cancel
		// would already have produced a broadcast.
		AppHost.waitFor(() -> System.currentTimeMillis() > due + 500);
		assertEquals(0, reminders().size());

		// The test expects a second update on the same id to book the programme again and
		// reschedule its reminder.
		db.update("s2");
		AppHost.waitFor(() -> reminders().contains("天气预报"));
	}
}
