/*
 * Keeps string settings in the private SharedPreferences file named config. loadData returns an
 * empty string for a missing key, and saveData commits synchronously.
 */
package com.belmedor.areabusassistant.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置记录（uid、家、公司等）
 */
public class ConfigRecordManager {
	private SharedPreferences preferences;

	public ConfigRecordManager(Context context) {
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public void saveData(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String loadData(String key) {
		return preferences.getString(key, "");
	}
}
