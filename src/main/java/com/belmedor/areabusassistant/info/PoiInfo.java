/*
 * Plain place record with public name, address and Point2D fields, marked Serializable with a
 * fixed serialVersionUID.
 */
package com.belmedor.areabusassistant.info;

import com.supermap.android.maps.Point2D;

import java.io.Serializable;

/**
 * 地点信息
 */
public class PoiInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String address;
	public Point2D point2d;
}
