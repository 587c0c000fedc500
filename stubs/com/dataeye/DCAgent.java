// Stand-in for DataEye's analytics SDK, which is not served: each call is logged with its arguments.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {

	private static final String TAG = "DCAgent";

	public static void setReportMode(int mode) {
		Log.d(TAG, "setReportMode " + mode);
	}

	public static void initConfig(Context context, String appId, String channel) {
		Log.d(TAG, "initConfig " + context + " " + appId + " " + channel);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context);
	}

	public static void onKillProcessOrExit() {
		Log.d(TAG, "onKillProcessOrExit");
	}
}
