/* Stand-in for libcocos2dcpp, the cocos2d-x engine with the game, which is not served. It implements
   NativeHelper's natives: what the game is told is logged under the tag "cocos2dcpp"; the server the
   player picked is read from the system properties "clusterId" and "zoneId". */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *what, jstring name, jstring arg) {
	char line[512];
	const char *n = name ? (*env)->GetStringUTFChars(env, name, NULL) : "";
	const char *a = arg ? (*env)->GetStringUTFChars(env, arg, NULL) : "";
	snprintf(line, sizeof line, "%s %s%s%s", what, n, arg ? " " : "", a);
	if (name) (*env)->ReleaseStringUTFChars(env, name, n);
	if (arg) (*env)->ReleaseStringUTFChars(env, arg, a);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

static jstring call(JNIEnv *env, const char *cls, const char *method, const char *sig, const char *key) {
	jclass c = (*env)->FindClass(env, cls);
	jmethodID m = (*env)->GetStaticMethodID(env, c, method, sig);
	return (*env)->CallStaticObjectMethod(env, c, m, key ? (*env)->NewStringUTF(env, key) : NULL);
}

JNIEXPORT void JNICALL Java_com_dalnorel_sharedlibs_NativeHelper_postNotification__Ljava_lang_String_2(JNIEnv *env, jclass c, jstring name) {
	tell(env, "postNotification", name, NULL);
}

JNIEXPORT void JNICALL Java_com_dalnorel_sharedlibs_NativeHelper_postNotification__Ljava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jclass c, jstring name, jstring arg) {
	tell(env, "postNotification", name, arg);
}

JNIEXPORT void JNICALL Java_com_dalnorel_sharedlibs_NativeHelper_returnToLoginScene(JNIEnv *env, jclass c) {
	tell(env, "returnToLoginScene", NULL, NULL);
}

JNIEXPORT jstring JNICALL Java_com_dalnorel_sharedlibs_NativeHelper_getClusterId(JNIEnv *env, jclass c) {
	return call(env, "java/lang/System", "getProperty", "(Ljava/lang/String;)Ljava/lang/String;", "clusterId");
}

JNIEXPORT jstring JNICALL Java_com_dalnorel_sharedlibs_NativeHelper_getZoneId(JNIEnv *env, jclass c) {
	return call(env, "java/lang/System", "getProperty", "(Ljava/lang/String;)Ljava/lang/String;", "zoneId");
}

/* The game keeps the channel's user id after login. */
JNIEXPORT jstring JNICALL Java_com_dalnorel_sharedlibs_NativeHelper_getChannelUserId(JNIEnv *env, jclass c) {
	return call(env, "com/dalnorel/leagueofheroes/ChannelHelper", "getUserID", "()Ljava/lang/String;", NULL);
}
