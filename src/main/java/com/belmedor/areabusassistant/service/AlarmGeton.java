/*
 * Schedules boarding reminders and shows them when they fire. openAlarms reads every
 * AlarmGetonInfo row from FinalDb and, for each one, either cancels its alarm or schedules a
 * single RTC_WAKEUP broadcast back to this receiver at the row's next HH:mm. The broadcast carries
 * the line and station names, and onReceive turns them into a notification.
 */
package com.belmedor.areabusassistant.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belmedor.areabusassistant.info.AlarmGetonInfo;
import com.belmedor.areabusassistant.util.NotificationUtil;

import java.util.Calendar;

import net.tsz.afinal.FinalDb;

/**
 * 上车提醒：按每条提醒的时间设置闹钟，到时通知
 */
public class AlarmGeton extends BroadcastReceiver {
	private Context context;

	/**
	 * Keeps the application context so the helper holds no activity; instances the system creates
	 * to call onReceive never get this field set.
	 */
	public static AlarmGeton getAlarmManager(Context context) {
		AlarmGeton alarmGeton = new AlarmGeton();
		alarmGeton.context = context.getApplicationContext();
		return alarmGeton;
	}

	/**
	 * 为每条打开的提醒设置下一次的闹钟，关闭的取消
	 */
	public void openAlarms() {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (AlarmGetonInfo info : FinalDb.create(context).findAll(AlarmGetonInfo.class)) {
			Intent intent = new Intent(context, AlarmGeton.class);
			intent.putExtra("lineName", info.getLineName());
			intent.putExtra("stationName", info.getStationName());
			// The request code is the row id, so each reminder owns one PendingIntent slot that
			// later calls update or cancel.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, info.getId(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (!"true".equals(info.getAlarmSwitch())) {
				alarmManager.cancel(pendingIntent);
				continue;
			}
			String[] time = info.getTime().split(":");
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
			calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// Example: at 08:30, a time of 08:00 has already passed and moves to tomorrow, while
			// 09:15 stays today.
			if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationUtil.addNotificaction(context, "上车提醒",
				intent.getStringExtra("lineName") + " " + intent.getStringExtra("stationName"));
	}
}
