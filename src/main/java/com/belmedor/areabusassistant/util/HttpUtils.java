/*
 * Wraps one lazily created FinalHttp behind a process-wide singleton for GET and POST calls that
 * report through ResultCallBack. Each request calls onStart first. When caching is asked for, it
 * answers from ACache under a key built from the URL, the parameters and the method. On a miss it
 * sends the request, adding a token header for main-server URLs, and stores replies that are
 * neither empty nor '[]' for 300 seconds. POST also fails at once through onFailure when no
 * network is active.
 */
package com.belmedor.areabusassistant.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * finalhttp的扩展
 */
public class HttpUtils {

	private Context context;

	private FinalHttp finalHttp;

	private static HttpUtils httpUtils;

	private ACache aCache;

	/**
	 * Receives the application context from getSington, so the singleton does not keep an activity
	 * alive.
	 */
	private HttpUtils(Context context) {
		aCache = ACache.get(context);
		this.context = context;
	}

	/**
	 * 单例
	 * 
	 * @param context
	 * @return
	 */
	public static HttpUtils getSington(Context context) {
		// Only the first call's context is kept; contexts passed on later calls are ignored.
		if (httpUtils == null) {
			httpUtils = new HttpUtils(context.getApplicationContext());
		}
		return httpUtils;
	}

	/**
	 * 回调函数
	 */
	public interface ResultCallBack {

		void onStart();

		void onSuccess(Object t);

		void onFailure(Throwable t, int errorNo, String strMsg);

	}

	/**
	 * 默认不使用缓存
	 * 
	 * @param url
	 * @param params
	 * @param resultCallBack
	 */
	public void post(String url, AjaxParams params,
			ResultCallBack resultCallBack) {
		post(url, params, false, resultCallBack);
	}

	/**
	 * 
	 * @param url
	 * @param params
	 * @param isCache
	 *            是否使用缓存
	 * @param resultCallBack
	 */
	public void post(final String url, final AjaxParams params,
			final boolean isCache, final ResultCallBack resultCallBack) {
		resultCallBack.onStart();
		if (isCache) {
			String cache = aCache.getAsString(getLabel(url, params, "post"));
			if (!TextUtils.isEmpty(cache)) {
				// A cache hit reaches onSuccess as a String, whereas a network reply passes on
				// whatever object the library callback delivers.
				resultCallBack.onSuccess(cache);
				return;
			}
		}

		if (!isNetworkConnected(context)) {
			resultCallBack.onFailure(new Exception("无网络连接"), 0, "无网络连接");
			return;
		}
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
		}
		// A fresh token is built per request, so its timestamp changes each time. URLs on other
		// hosts skip the header.
		if (url.startsWith(ServerURL.IP_MAIN)) {
			finalHttp.addHeader("token", convertToken());
		}
		finalHttp.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The caller is notified before the reply is cached, so an exception thrown from
				// onSuccess skips the cache write.
				resultCallBack.onSuccess(t);
				if (isCache) {
					// Empty replies and an empty JSON array are not cached, so an empty result is
					// fetched again on the next call.
					if (!TextUtils.isEmpty(t.toString())
							&& !t.toString().trim().equals("[]")) {
						aCache.put(getLabel(url, params, "post"), t.toString(),
								300);
					}
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resultCallBack.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * 默认不使用缓存
	 * 
	 * @param url
	 * @param params
	 * @param resultCallBack
	 */
	public void get(String url, AjaxParams params, ResultCallBack resultCallBack) {
		get(url, params, false, resultCallBack);
	}

	/**
	 * @param url
	 * @param isCache
	 * @param resultCallBack
	 */
	public void get(String url, boolean isCache, ResultCallBack resultCallBack) {
		get(url, null, isCache, resultCallBack);
	}

	/**
	 * 默认不使用缓存
	 * 
	 * @param url
	 * @param resultCallBack
	 */
	public void get(String url, ResultCallBack resultCallBack) {
		get(url, null, false, resultCallBack);
	}

	/**
	 * @param url
	 * @param params
	 * @param isCache
	 *            是否使用缓存
	 * @param resultCallBack
	 */
	public void get(final String url, final AjaxParams params,
			final boolean isCache, final ResultCallBack resultCallBack) {
		resultCallBack.onStart();
		if (isCache) {
			String cache = aCache.getAsString(getLabel(url, params, "get"));
			if (!TextUtils.isEmpty(cache)) {
				resultCallBack.onSuccess(cache);
				return;
			}
		}
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
		}
		if (url.startsWith(ServerURL.IP_MAIN)) {
			finalHttp.addHeader("token", convertToken());
		}
		finalHttp.get(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				resultCallBack.onSuccess(t);
				if (isCache) {
					if (!TextUtils.isEmpty(t.toString())
							&& !t.toString().trim().equals("[]")) {
						aCache.put(getLabel(url, params, "get"), t.toString(),
								300);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				resultCallBack.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * The key is URL, then params.toString(), then the method name. For example, url "A" with no
	 * params via GET gives "Aget", so GET and POST to the same URL never share an entry.
	 */
	private String getLabel(String url, AjaxParams params, String requestType) {
		StringBuffer str = new StringBuffer();
		str.append(url);
		if (params != null) {
			str.append(params.toString());
		}
		str.append(requestType);
		return str.toString();

	}
	
    /**
     * 改变token
     */
    public static String convertToken(){
		// Appends the current epoch milliseconds to a fixed prefix and XORs every char with 0x75,
		// so the output has the same length as the input. For example, '1' (0x31) becomes 'D'
		// (0x44).
		String str = "TOKEN_PREFIX_PLACEHOLDER";
		
		String inStr = str + new Date().getTime();
		char[] a = inStr.toCharArray();
		for (int i = 0; i < a.length; i++) {
			a[i] = (char) (a[i] ^ 0x75);
		}
		return new String(a);

    }

	/**
	 * 判断网络是否连接
	 * 
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		// A null context, no active network, or a network that is not available all count as
		// disconnected.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

}
