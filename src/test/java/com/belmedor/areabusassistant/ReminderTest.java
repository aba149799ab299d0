/*
 * Robolectric tests of the bus reminders: get-off reminders, stored as AlarmGetoffInfo rows and
 * checked by the AlarmGetoff service against a simulated location, and get-on reminders, stored as
 * AlarmGetonInfo rows and scheduled with AlarmManager. Each test saves its rows into the shared
 * FinalDb before the main screen opens, since the app reads them when it starts. Each test then
 * clicks list rows and checks the stored switch, the services started or stopped, the scheduled
 * alarms and the notifications posted, all through Robolectric shadows. Rows are built from JSON
 * with Gson, so only the fields named in the JSON are set.
 */
package com.belmedor.areabusassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.belmedor.areabusassistant.activity.MainActivity;
import com.belmedor.areabusassistant.info.AlarmGetoffInfo;
import com.belmedor.areabusassistant.service.AlarmGetoff;
import com.belmedor.areabusassistant.tengzhou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ReminderTest extends AppTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * FinalDb.create caches one instance per database path, so this is the same database the app
	 * opens for the same application context.
	 */
	private final FinalDb db = FinalDb.create(app);

	/**
	 * Returns every notification posted so far; the tests compare counts, so a repeated reminder
	 * would show as a larger list.
	 */
	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Pushes one GPS fix through the shadow LocationManager, so listeners registered for
	 * GPS_PROVIDER receive it.
	 */
	private void nearPeoplesHospital() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(117.1659);
		fix.setLatitude(35.0895);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	@Test
	public void getoffServiceFollowsTheSwitchesAndStopsPollingWhenDestroyed() {
		// The row starts switched off, so opening the main screen must not start the service.
		db.save(new Gson().fromJson("{stationName:'人民医院',lng:117.16,lat:35.09,alarmSwitch:'false'}", AlarmGetoffInfo.class));
		MainActivity main = main();
		assertEquals(null, shadowOf(main).getNextStartedService());
		clickItem(main.findViewById(R.id.menu_list), 2);
		Activity getoff = next(main);
		clickItem(getoff.findViewById(R.id.listView), 0);
		assertEquals("true", db.findAll(AlarmGetoffInfo.class).get(0).getAlarmSwitch());
		// Switching the row on makes the list screen start AlarmGetoff, and a fresh main screen
		// starts it too now that a switch is on.
		assertEquals(AlarmGetoff.class.getName(), shadowOf(getoff).getNextStartedService().getComponent().getClassName());
		assertEquals(AlarmGetoff.class.getName(), shadowOf(main()).getNextStartedService().getComponent().getClassName());
		// Robolectric only records started services and does not run them, so the service is built
		// and started by hand in order to be destroyed later.
		ServiceController<AlarmGetoff> service = Robolectric.buildService(AlarmGetoff.class).create().startCommand(0, 1);
		// A second click on the same row turns the switch back off and must stop the service.
		clickItem(getoff.findViewById(R.id.listView), 0);
		assertEquals("false", db.findAll(AlarmGetoffInfo.class).get(0).getAlarmSwitch());
		assertEquals(AlarmGetoff.class.getName(), shadowOf(getoff).getNextStoppedService().getComponent().getClassName());
		// With the service destroyed, a fix at the station and five idle seconds must give no
		// notification; a notification here could only come from polling that outlived destroy.
		service.destroy();
		nearPeoplesHospital();
		idleFor(5000);
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void nearStationNotifiesAndSwitchesOffWhileFarStaysOn() {
		// Both rows are on with a 100 m distance; the fix below falls inside that range for only
		// one of them.
		db.save(new Gson().fromJson("{stationName:'第一中学',lng:117.1437,lat:35.1012,distance:'100',alarmSwitch:'true'}",
				AlarmGetoffInfo.class));
		db.save(new Gson().fromJson("{stationName:'人民医院',lng:117.16,lat:35.09,distance:'100',alarmSwitch:'true'}",
				AlarmGetoffInfo.class));
		main();
		// GPS fix in GCJ-02, about 20 m from 人民医院's WGS-84 point once corrected, 2 km from 第一中学
		nearPeoplesHospital();
		Robolectric.buildService(AlarmGetoff.class).create().startCommand(0, 1);
		// Five seconds of idling lets the service take the fix and compare it with each row.
		idleFor(5000);
		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		assertEquals("下车提醒", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("人民医院到了", notification.extras.getString(Notification.EXTRA_TEXT));
		// The sound is a URI that ends with the raw resource id of the alarm tone.
		assertTrue(notification.sound.toString().endsWith("/" + R.raw.alarmgetoff_done));
		// Rows come back in id order, so index 0 is 第一中学, which is out of range and stays on, and
		// index 1 is 人民医院, which is switched off once it has fired.
		List<AlarmGetoffInfo> infos = db.findAll(AlarmGetoffInfo.class);
		assertEquals("true", infos.get(0).getAlarmSwitch());
		assertEquals("false", infos.get(1).getAlarmSwitch());
		// Five more seconds must not post again, because the reached row is now off.
		idleFor(5000);
		assertEquals(1, notifications().size());
	}

	@Test
	public void getonAlarmGoesOffAtItsTimeAndSwitchOffCancelsIt() {
		db.save(new Gson().fromJson("{lineName:'1路',stationName:'人民医院',time:'07:30',alarmSwitch:'true'}",
				com.belmedor.areabusassistant.info.AlarmGetonInfo.class));
		// Opening the main screen schedules the saved get-on alarm.
		MainActivity main = main();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The trigger time must be the next 07:30 in local time: at 08:00 that is 07:30 tomorrow,
		// and at 06:00 it is 07:30 today, so it always lies within the next 24 hours.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
		assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 24 * 3600 * 1000L);
		// Firing the alarm delivers its pending intent; idleFor(0) runs the queued main-looper
		// work so the notification gets posted.
		alarms.fireAlarm(alarm);
		idleFor(0);
		assertEquals("上车提醒", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		// The text joins the line name and the station with one space.
		assertEquals("1路 人民医院", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		// Menu position 1 opens the get-on list; clicking its only row switches the alarm off,
		// which must cancel the scheduled alarm.
		clickItem(main.findViewById(R.id.menu_list), 1);
		clickItem(next(main).findViewById(R.id.listView), 0);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
