// Stand-in for the DuoKu SDK's pay center, a billing service that is not served: every payment
// is answered as not paid (-1).
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;

import com.duoku.platform.DkPlatform;

public class DKPaycenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DkPlatform.pendingCallBack.onResponse("{\"state_code\":-1}");
		finish();
	}
}
