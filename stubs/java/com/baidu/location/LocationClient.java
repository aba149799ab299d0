// Stand-in for the Baidu location SDK's LocationClient (a device's location service): asks Android's
// LocationManager for GPS updates at the option's scan span and hands each fix to the listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Coordinates are passed on exactly as LocationManager gives them; the Baidu SDK
			// converts each fix to the coordinate type set with setCoorType, which this stub's
			// option ignores.
			BDLocation bdLocation = new BDLocation(location.getLongitude(), location.getLatitude());
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(bdLocation);
			}
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void start() {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gpsListener,
				Looper.getMainLooper());
		started = true;
	}

	public void stop() {
		manager.removeUpdates(gpsListener);
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
