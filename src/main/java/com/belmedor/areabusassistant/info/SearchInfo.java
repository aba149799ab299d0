package com.belmedor.areabusassistant.info;

/**
 * 搜索记录：type 0 线路，1 地点（name 为 PoiInfo 的 json）
 */
public class SearchInfo {
	private int id;
	/**
	 * Only 0 and 1 are used, per the class comment; the setter does not check.
	 */
	private int type;
	private String name;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
