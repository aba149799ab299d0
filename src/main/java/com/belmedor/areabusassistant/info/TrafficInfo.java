/*
 * Serializable station record whose name can be read and set, while its longitude and latitude are
 * kept as strings and can only be set.
 */
package com.belmedor.areabusassistant.info;

import java.io.Serializable;

/**
 * 站点（常用地址、换乘起终点）
 */
public class TrafficInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String lng;
	private String lat;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
}
