/*
 * Runs a fuzzy name search against the map feature service. It builds an SQL-mode JSON query for
 * dataset Constants.DATANAME, POSTs it, and parses the reply with Gson into a GetFeaturesResult.
 */
package com.belmedor.areabusassistant.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.supermap.android.data.GetFeaturesResult;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataUtil {
	/**
	 * 按名称模糊查询地点（iServer SQL 查询），失败返回null
	 */
	public static GetFeaturesResult excute_geoSQL(String name) {
		JsonObject filter = new JsonObject();
		// Single quotes are doubled so the name stays inside the SQL string literal; for example,
		// Xi'an becomes NAME like '%Xi''an%'.
		filter.addProperty("attributeFilter", "NAME like '%" + name.replace("'", "''") + "%'");
		JsonArray datasets = new JsonArray();
		datasets.add(Constants.DATANAME);
		JsonObject query = new JsonObject();
		query.addProperty("getFeatureMode", "SQL");
		query.add("datasetNames", datasets);
		query.add("queryParameter", filter);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ServerURL.url_getpoilike
					+ "/featureResults.json?returnContent=true").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(query.toString().getBytes("UTF-8"));
			out.close();
			// The network I/O blocks the calling thread. An HTTP error status makes getInputStream
			// throw, which lands in the catch and yields null.
			InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
			GetFeaturesResult result = new Gson().fromJson(reader, GetFeaturesResult.class);
			reader.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
