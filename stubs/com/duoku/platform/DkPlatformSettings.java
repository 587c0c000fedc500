// Stand-in for the DuoKu SDK (sign-in and billing), which is not served: the app settings.
package com.duoku.platform;

public class DkPlatformSettings {

	public enum GameCategory { ONLINE_Game }

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	String appid;

	public void setGameCategory(GameCategory category) {
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
	}

	public void setOrient(int orient) {
	}
}
