// Stand-in for the SuperMap SDK's Point2D: a data holder.
package com.supermap.android.maps;

import java.io.Serializable;

public class Point2D implements Serializable {
	private static final long serialVersionUID = 1L;
	public double x;
	public double y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
