// Stand-in for the DuoKu SDK (sign-in and billing), which is not served. It keeps the callbacks; its
// screens in ui/ answer through them.
package com.duoku.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class DkPlatform {

	private static final String TAG = "DkPlatform";

	/** The floating-window callback. */
	public static IDKSDKCallBack suspendWindowCallBack;

	/** The callback of the screen that invokeActivity opened last. */
	public static IDKSDKCallBack pendingCallBack;

	public static void init(Activity activity, DkPlatformSettings settings) {
		Log.d(TAG, "init appid " + settings.appid);
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		suspendWindowCallBack = callBack;
	}

	public static void invokeActivity(Activity activity, Intent intent, IDKSDKCallBack callBack) {
		pendingCallBack = callBack;
		activity.startActivity(intent);
	}

	public static void doDKUserLogout() {
		Log.d(TAG, "doDKUserLogout");
	}

	/** The SDK logs the player out as the game exits. */
	public static void destroy(Activity activity) {
		suspendWindowCallBack.onResponse("{\"state_code\":2005}");
	}
}
