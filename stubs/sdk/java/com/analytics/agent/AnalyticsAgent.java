/*
 * Stand-in for the analytics agent (an outside analytics service, which can't be had here): it
 * records nothing.
 */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {

	public static void onCreate(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
