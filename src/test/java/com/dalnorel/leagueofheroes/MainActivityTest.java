/*
 * Robolectric tests of MainActivity's start-up and of the helpers it calls from the shared
 * library. Effects are read from the messages that the stubs and the native bridge log, and from
 * the intents the activity starts. The static helpers logs and content are also used by
 * ChannelHelperTest.
 */
package com.dalnorel.leagueofheroes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalnorel.sharedlibs.InternalWebView;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Joins the messages logged under a tag in order, one per line, so a test can look for a
	 * single line or for two lines in a row with contains.
	 */
	static String logs(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	static Object content(android.app.Activity activity) {
		// Returns the first child of the activity's content frame, which is the view passed to
		// setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(content(activity) instanceof Cocos2dxGLSurfaceView);
		// MainActivity's view must ask for red, green, blue and alpha sizes of 5, 6, 5 and 0, a
		// 16-bit depth buffer and an 8-bit stencil buffer.
		assertTrue(logs("Cocos2dxGLSurfaceView").contains("EGL config 5,6,5,0,16,8"));
		assertTrue(ChannelHelper.didInit());
		assertTrue(logs("cocos2dcpp").contains("postNotification onPlatformInitDidFinish"));
		assertTrue(logs("DCAgent").contains("initConfig " + activity + " YOUR_DC_APPID DuoKu"));
		assertSame(activity, MainActivity.getJavaActivity());
	}

	@Test
	public void resumeAndPauseReachDataEye() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause();
		// The newline in the expected text requires onPause to be logged directly after onResume.
		assertTrue(logs("DCAgent").contains("onResume " + controller.get() + "\nonPause " + controller.get()));
	}

	@Test
	public void displayWebView() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.displayWebView("http://127.0.0.1/notice.html");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		InternalWebView page = Robolectric.buildActivity(InternalWebView.class, intent).setup().get();
		// The URL must reach the WebView unchanged through the intent extra.
		assertEquals("http://127.0.0.1/notice.html", shadowOf((WebView) content(page)).getLastLoadedUrl());
	}

	@Test
	public void updateAppDownloadsThenInstalls() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		byte[] apk = new byte[100000];
		// The non-zero last byte checks that the copy reaches the very end of the body.
		apk[99999] = 7;
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// Downloads run one after another: a failed one and an empty url start nothing.
			ChannelHelper.updateApp(base + "/missing.apk");
			ChannelHelper.updateApp("");
			ChannelHelper.updateApp(base + "/game.apk");
			Intent intent = null;
			// Polls for up to about 5 seconds, 100 rounds of 50 ms, and idles the main looper each
			// round so onPostExecute can run and start the install intent.
			for (int i = 0; i < 100 && intent == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				intent = shadowOf(activity).getNextStartedActivity();
			}
			File file = new File(activity.getExternalCacheDir(), "game.apk");
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("application/vnd.android.package-archive", intent.getType());
			assertEquals(Uri.fromFile(file), intent.getData());
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			// Only one install intent may have been started.
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			// Stops the server even when an assertion fails.
			server.stop(0);
		}
	}
}
