// Stand-in for the DuoKu SDK (sign-in and billing), which is not served: its answer callback.
package com.duoku.platform;

public interface IDKSDKCallBack {

	void onResponse(String response);
}
