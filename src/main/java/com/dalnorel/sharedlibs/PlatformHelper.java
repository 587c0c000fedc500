/*
 * Keeps the activity passed to onCreate in a static field and makes random UUID strings.
 */
package com.dalnorel.sharedlibs;

import android.app.Activity;

import java.util.UUID;

public class PlatformHelper {

	private static Activity mActivity;

	public static void onCreate(Activity context) {
		mActivity = context;
	}

	public static String randomUUID() {
		return UUID.randomUUID().toString();
	}
}
