// Stand-in for the Umeng analytics service's settings: sends nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean encrypt) {
	}
}
