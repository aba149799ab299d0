// Stand-in for the afinal library's AjaxParams (not served by any registry): form-encoded pairs.
package net.tsz.afinal.http;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				text.append(text.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return text.toString();
	}
}
