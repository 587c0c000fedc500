/*
 * Static native entry points that call into the game's C++ side: named notifications with an
 * optional argument, a return to the login scene, and string lookups of ids.
 */
package com.dalnorel.sharedlibs;

/**
 * JNI bridge to the game's native code in libcocos2dcpp, which MainActivity loads.
 */
public class NativeHelper {

	public static native void postNotification(String name);

	public static native void postNotification(String name, String arg);

	public static native void returnToLoginScene();

	public static native String getClusterId();

	public static native String getZoneId();

	public static native String getChannelUserId();
}
