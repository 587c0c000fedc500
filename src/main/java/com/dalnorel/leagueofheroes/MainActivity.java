/*
 * Hosts the Cocos2d-x game. The static block loads the native cocos2dcpp library before the class
 * is used. onCreate sets up PlatformHelper, then ChannelHelper, then DataEye analytics using the
 * DC_APPID manifest meta-data and the channel flag. Lifecycle events are passed on to DCAgent, and
 * the static mContext lets callers without an instance reach the activity through getJavaActivity.
 */
package com.dalnorel.leagueofheroes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.dataeye.DCAgent;
import com.dalnorel.sharedlibs.InternalWebView;
import com.dalnorel.sharedlibs.PlatformHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity{

	static {
        System.loadLibrary("cocos2dcpp");
    }
	
	public static Activity mContext;
	
	private static final String TAG = "MainActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		PlatformHelper.onCreate(this);
		// ChannelHelper.onCreate stores this activity and queues SDK init on the UI thread, so
		// init runs after this method returns.
		ChannelHelper.onCreate(this);
		
		// Static so that getJavaActivity can return the activity without an instance; it holds the
		// most recently created activity.
		mContext = this;
		DCAgent.setReportMode(2);

		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			String dataEyeAppId = appInfo.metaData.getString("DC_APPID");
			Log.d(TAG, "dataeye_appid:" + dataEyeAppId);
		
			DCAgent.initConfig(mContext, dataEyeAppId, ChannelHelper.channelFlag());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The SDK is destroyed before the activity teardown, and System.exit then ends the
		// process, so ChannelHelper's static login state does not carry over to the next launch.
		ChannelHelper.onDestroy();
		super.onDestroy();
		System.exit(0);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		DCAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		DCAgent.onPause(mContext);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Red 5, green 6, blue 5, no alpha, 16-bit depth, 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	public static Object getJavaActivity() {
		return mContext;
	}
	
	public void displayWebView(String url) {
	    // InternalWebView is given the page address in the "URL" extra.
	    Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        Intent intent = new Intent();
        intent.setClass(this, InternalWebView.class);
        intent.putExtras(bundle);
        startActivity(intent);
	}
	
	public void updateURL(String url) {
	}
	
	public void removeWebView() {
	}
}
