/*
 * Manages one static location client that reports GCJ-02 fixes every 15 seconds with GPS enabled.
 * startLoction creates the client, option and listener once, applies the option, registers the
 * listener and starts the client if it is not already running. Each fix replaces the public
 * geoPointGCJ02 and broadcasts Constants.locationBroadcast through the context from the latest
 * start call. getDistance gives the great-circle distance in metres between two longitude/latitude
 * pairs.
 */
package com.belmedor.areabusassistant.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.supermap.android.maps.Point2D;

import java.math.BigDecimal;

public class LocationUtil {
	
	private static boolean isStarted = false;//定位是否开启
	
	private static Context locationContext;
	private static MyBDLocationListener locationListener;
	private static LocationClientOption option;
	
	private static LocationClient mLocationClient;
	
    /**
     * Starts as a fixed default point and is only ever replaced by a new fix, so readers such as
     * AlarmGetoff get a point even before the first fix.
     */
    public static Point2D geoPointGCJ02 = new Point2D(113.6548802282204, 34.7646717478449);// 默认位置
	
	public static LocationClient getLocationClient() {
		return mLocationClient;
	}
	
	public static LocationClientOption initDefLocationClientOption() {
		LocationClientOption mLocClientOption = new LocationClientOption();
		mLocClientOption.setOpenGps(true);
		mLocClientOption.setCoorType("gcj02");
		mLocClientOption.setProdName("SuperMapLoction");
		mLocClientOption.setScanSpan(15000);
		return mLocClientOption;
	}
	
	public static void stopLoction(){
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			isStarted = false;
		}
	}
	
	/**
	 * When the client is running, this also drops it, unlike stopLoction, so the next startLoction
	 * builds a new client.
	 */
	public static void disposeLoction(){
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			isStarted = false;
			mLocationClient = null;
		}
	}
	
	public static void startLoction(Context context){
		
	    // The listener broadcasts through whichever context was passed most recently, so passing
	    // an activity keeps that activity referenced after it finishes.
	    locationContext = context;
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(locationContext);
		}
		if (option == null) {
			option = initDefLocationClientOption();
		}
		
		if (locationListener == null) {
			locationListener = new MyBDLocationListener();
		}
		
		mLocationClient.setLocOption(option);
		// 注册监听函数
		mLocationClient.registerLocationListener(locationListener);
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
			isStarted = true;
		}
	}
	
	public static boolean isStarted() {
		return isStarted;
	}
	
	/**
	 * 定位监听类
	 */
	static class MyBDLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				geoPointGCJ02 = new Point2D(location.getLongitude(),
						location.getLatitude());
				System.out.println("定位位置:" + location.getLongitude() + "---"
						+ location.getLatitude());
				locationContext.sendBroadcast(new Intent(
						Constants.locationBroadcast));
			}
		}

		public void onReceivePoi(BDLocation location) {
		}
	}
	
	/**
	 * 两点间距离，单位米
	 * 
	 * @param lon1
	 * @param lat1
	 * @param lon2
	 * @param lat2
	 * @return
	 */
	public static double getDistance(double lon1, double lat1, double lon2,
			double lat2) {
		// Haversine formula on a sphere of radius 6378137 m, with the result rounded half-up to
		// centimetres. For example, two points one degree of latitude apart on the same meridian
		// give 111319.49.
		double EARTH_RADIUS = 6378137.0;
		double radLat1 = (Math.PI * lat1 / 180.0);
		double radLat2 = (Math.PI * lat2 / 180.0);
		double a = radLat1 - radLat2;
		double b = (lon1 - lon2) * Math.PI / 180.0;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		BigDecimal bg = new BigDecimal(s);
		s = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		return s;
	}
	
}
