// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span is used by the stand-in client.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan = 1000;

	public void setOpenGps(boolean openGps) {
	}

	/**
	 * Ignored here; the Baidu SDK returns fixes in this coordinate type.
	 */
	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
