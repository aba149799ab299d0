/*
 * Read-only release record holding a version, a description and a download link, with getters and
 * no setters or constructor.
 */
package com.belmedor.areabusassistant.info;

/**
 * 版本更新信息
 */
public class UpdateInfo {
	private String version;
	private String description;
	private String link;

	public String getVersion() {
		return version;
	}
	public String getDescription() {
		return description;
	}
	public String getLink() {
		return link;
	}
}
