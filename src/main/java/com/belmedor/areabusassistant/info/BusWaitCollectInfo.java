/*
 * Holds one followed line for the bus-wait screen: its name and its isUpDown value, read and set
 * through plain accessors.
 */
package com.belmedor.areabusassistant.info;

/**
 * 候车关注的线路
 */
public class BusWaitCollectInfo {
	private int id;
	private String name;
	private int isUpDown;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIsUpDown() {
		return isUpDown;
	}
	public void setIsUpDown(int isUpDown) {
		this.isUpDown = isUpDown;
	}
}
