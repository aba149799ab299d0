/*
 * Posts one-off alarm notifications with a fixed icon, ticker, vibration pattern and bundled
 * sound, and removes all of the app's notifications on request.
 */
package com.belmedor.areabusassistant.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.belmedor.areabusassistant.tengzhou.R;

import java.util.Random;

public class NotificationUtil {
	
	@SuppressLint("NewApi")
	public static void addNotificaction (Context context,String titile,String content){
		Notification.Builder  builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.notification_icon);
		builder.setWhen(System.currentTimeMillis());
		builder.setContentTitle(titile);
		builder.setContentText(content);
		builder.setTicker("闹铃提醒");
		builder.setOngoing(false);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = builder.build();
		// The array is read as: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
		long[] vibration = {0,100,200, 300};
		notification.vibrate = vibration;
		notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarmgetoff_done);
		// A random id makes each call add a new notification instead of replacing an earlier one;
		// only cancel removes them, and it removes all of them together.
		manager.notify(new Random().nextInt(),notification);
	}
	
	public static void cancel(Context context){
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll(); 
		
	}
}
