/*
 * Answers the network check by asking the HttpUtils singleton obtained for the given context.
 */
package com.belmedor.areabusassistant.util;

import android.content.Context;

public class AppUtil {
	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		return HttpUtils.getSington(context).isNetworkConnected(context);
	}
}
