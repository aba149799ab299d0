/*
 * Database record for a get-off alarm: the station name, its coordinates, the distance as a string
 * and the switch as a string. Only alarmSwitch has a setter.
 */
package com.belmedor.areabusassistant.info;

/**
 * 下车提醒：到站点 distance 米内提醒，alarmSwitch 为 "true"/"false"
 */
public class AlarmGetoffInfo {
	private int id;
	private String stationName;
	private double lng;
	private double lat;
	/**
	 * Kept as text and may be null; AlarmGetoffActivity shows null as 1000.
	 */
	private String distance;
	private String alarmSwitch;

	public String getStationName() {
		return stationName;
	}
	public double getLng() {
		return lng;
	}
	public double getLat() {
		return lat;
	}
	public String getDistance() {
		return distance;
	}
	public String getAlarmSwitch() {
		return alarmSwitch;
	}
	public void setAlarmSwitch(String alarmSwitch) {
		this.alarmSwitch = alarmSwitch;
	}
}
