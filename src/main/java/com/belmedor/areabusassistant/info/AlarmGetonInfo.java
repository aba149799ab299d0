/*
 * Database record for a get-on alarm: line name, station name, time text and switch string, with a
 * readable id. Only alarmSwitch has a setter.
 */
package com.belmedor.areabusassistant.info;

/**
 * 上车提醒：每天 time（HH:mm）提醒，alarmSwitch 为 "true"/"false"
 */
public class AlarmGetonInfo {
	private int id;
	private String lineName;
	private String stationName;
	private String time;
	private String alarmSwitch;

	public int getId() {
		return id;
	}
	public String getLineName() {
		return lineName;
	}
	public String getStationName() {
		return stationName;
	}
	public String getTime() {
		return time;
	}
	public String getAlarmSwitch() {
		return alarmSwitch;
	}
	public void setAlarmSwitch(String alarmSwitch) {
		this.alarmSwitch = alarmSwitch;
	}
}
