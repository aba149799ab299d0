package com.belmedor.areabusassistant.info;

/**
 * Holder for one bus's reported state. Coordinates are kept as strings. Station, factor, arrival
 * time and arrival flag are ints.
 */
public class BusState {
	
	/**
	 * The field is busNo, but its accessors are getBusNum/setBusNum, so bean-style property names
	 * taken from the accessors will be busNum.
	 */
	private int busNo;
	private String lng;
	private String lat;
	private int lastStation;//上一站地点
	private int factor;//影响因子
	private int away;//到达时间
	private int isStation;//是否到站
	
	
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	
	/**
	 * @return the busNo
	 */
	public int getBusNum() {
		return busNo;
	}
	/**
	 * @param busNum the busNo to set
	 */
	public void setBusNum(int busNum) {
		this.busNo = busNum;
	}
	/**
	 * @return the lastStation
	 */
	public int getLastStation() {
		return lastStation;
	}
	/**
	 * @param lastStation the lastStation to set
	 */
	public void setLastStation(int lastStation) {
		this.lastStation = lastStation;
	}
	/**
	 * @return the factor
	 */
	public int getFactor() {
		return factor;
	}
	/**
	 * @param factor the factor to set
	 */
	public void setFactor(int factor) {
		this.factor = factor;
	}
	/**
	 * @return the away
	 */
	public int getAway() {
		return away;
	}
	/**
	 * @param away the away to set
	 */
	public void setAway(int away) {
		this.away = away;
	}
	public int getIsStation() {
		return isStation;
	}
	public void setIsStation(int isStation) {
		this.isStation = isStation;
	}
	
}
