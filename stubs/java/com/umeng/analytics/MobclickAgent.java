// Stand-in for the Umeng analytics service: sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
