// Stand-in for the afinal library's FinalHttp (not served by any registry): sends the request with
// HttpURLConnection on a background thread and calls back on the main thread with the body as a String.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class FinalHttp {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("GET", params == null ? url : url + "?" + params, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("POST", url, params == null ? "" : params.toString(), callBack);
	}

	private <T> void send(final String method, final String url, final String body, final AjaxCallBack<T> callBack) {
		callBack.onStart();
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
					if (body != null) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
					}
					final int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						fail(callBack, null, code, conn.getResponseMessage());
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						bytes.write(buffer, 0, n);
					}
					in.close();
					final String text = bytes.toString("UTF-8");
					handler.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							callBack.onSuccess((T) text);
						}
					});
				} catch (Exception e) {
					fail(callBack, e, 0, e.toString());
				}
			}
		}.start();
	}

	private void fail(final AjaxCallBack<?> callBack, final Throwable t, final int code, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, code, msg);
			}
		});
	}
}
