/*
 * Raises arrival alerts. On each start it loads every stored AlarmGetoffInfo whose alarmSwitch is
 * 'true' and, if there are any, schedules a handler message that then repeats every five seconds.
 * Each tick converts the latest GCJ-02 fix held in LocationUtil back to WGS-84 and measures the
 * distance to each alert's point. Any alert within its radius posts a notification, is switched
 * off in the database and is dropped from the list. The static isStart flag lets stop() skip
 * stopService when the service has not been started, and onDestroy clears pending ticks.
 */
package com.belmedor.areabusassistant.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.supermap.android.maps.Point2D;
import com.belmedor.areabusassistant.info.AlarmGetoffInfo;
import com.belmedor.areabusassistant.util.LocationUtil;
import com.belmedor.areabusassistant.util.NotificationUtil;
import com.belmedor.areabusassistant.util.WGSTOGCJ02;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 下车报警
 */
public class AlarmGetoff extends Service {
	private static boolean isStart = false;
	private Handler handler;
	private List<AlarmGetoffInfo> list;


	private FinalDb finalDb;
	@Override
	public void onCreate() {
		super.onCreate();
		finalDb = FinalDb.create(this);
		initHander();
		
	}

	private void initHander() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The handler runs on the thread that created it, and list is only replaced in
				// onStart, so the loop sees a stable list for the length of one tick.
				for (int i = 0; i < list.size(); i++) {
					AlarmGetoffInfo alarmInfo = list.get(i);
					if (LocationUtil.geoPointGCJ02 != null) {
						Map<String, Double> geoMap =WGSTOGCJ02.gcj2wgs(LocationUtil.geoPointGCJ02.x, LocationUtil.geoPointGCJ02.y);
						Point2D geoPointWGS84 = new Point2D(geoMap.get("lon"), geoMap.get("lat"));
						double distance = LocationUtil.getDistance(alarmInfo.getLng(), alarmInfo.getLat(), geoPointWGS84.x, geoPointWGS84.y);
						// A null radius falls back to 1000 metres. For example, an alert 850 m
						// away with no radius fires now, while one 1200 m away waits for a later
						// tick.
						if (distance < Double.parseDouble(alarmInfo.getDistance()==null?"1000":alarmInfo.getDistance())) {
							NotificationUtil.addNotificaction(AlarmGetoff.this,"下车提醒",alarmInfo.getStationName()+"到了");
							alarmInfo.setAlarmSwitch("false");
							finalDb.update(alarmInfo);
							// The post-decrement removes index i and then steps i back, so the
							// loop's increment revisits the element that shifted into that slot.
							list.remove(i--);
						}
						
					}
				}
				// Clearing queued ticks first keeps at most one pending message, even if onStart
				// also queued one. Ticks keep rescheduling while the service lives, even after the
				// list empties.
				handler.removeMessages(0);
				handler.sendEmptyMessageDelayed(0, 5000);

			};
		};
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void stop(Context mContext) {
		if (isStart) {
			mContext.stopService(new Intent(mContext,AlarmGetoff.class));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
		isStart = false;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		isStart = true;
		// Reloading on every start picks up alerts added or re-enabled since the last start. With
		// none found, any pending tick is cancelled.
		list = finalDb.findAllByWhere(AlarmGetoffInfo.class, "alarmSwitch = 'true'");
		
		if (handler == null) {
			initHander();
		}
		if (list.size()>0) {
			handler.sendEmptyMessageDelayed(0, 5000);
		}else{
			handler.removeMessages(0);
		}

	}
	
	/**
	 * 重新规划时间
	 */
	private int getTime(double dis){
		if(dis >= 30 * 1000){
			return 3000;
		}else if (dis >= 20 * 1000 && dis < 30*1000){
			return 1800;
		}else if (dis >= 10 * 1000 && dis < 20*1000){
			return 600;
		}else if (dis >= 5 * 1000 && dis <10*1000){
			return 300;
		}else if (dis >= 2 * 1000 && dis < 5*1000 ){
			return 120;
		}else{
			return -1;
		}
	}

}
