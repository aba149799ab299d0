/*
 * File cache with expiry. Each key maps to a file under cacheDir/ACache named by the key's
 * hashCode, so keys with equal hash codes share one file. The file's first line is the expiry time
 * in epoch milliseconds and the rest is the value.
 */
package com.belmedor.areabusassistant.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 带有效期的文件缓存
 */
public class ACache {
	private File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/**
	 * @param saveTime 有效时间，单位秒
	 */
	public void put(String key, String value, int saveTime) {
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			// Example: saveTime 60 with now at 1000 ms writes 61000, a newline, then the value;
			// the long multiply keeps a large saveTime from overflowing int.
			out.write(((System.currentTimeMillis() + saveTime * 1000L) + "\n" + value).getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 缓存内容，不存在或已过期返回null
	 */
	public String getAsString(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			in.read(data);
			in.close();
			String text = new String(data, "UTF-8");
			// Only the first newline splits the text, so values may themselves contain newlines.
			int split = text.indexOf('\n');
			if (System.currentTimeMillis() < Long.parseLong(text.substring(0, split))) {
				return text.substring(split + 1);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when the entry has expired or could not be read; the file is deleted, so the
		// next lookup finds nothing.
		file.delete();
		return null;
	}

	private File file(String key) {
		return new File(dir, String.valueOf(key.hashCode()));
	}
}
