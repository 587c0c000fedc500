// Stand-in for the DuoKu SDK's login screen, which is not served: an account name and a login button.
package com.duoku.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.duoku.platform.DkPlatform;

import org.json.JSONObject;

import java.util.UUID;

public class DKContainerActivity extends Activity {

	EditText mName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mName = new EditText(this);
		Button login = new Button(this);
		login.setText("登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(mName.getText().toString());
			}
		});
		layout.addView(mName);
		layout.addView(login);
		setContentView(layout);
	}

	void login(String name) {
		DkPlatform.pendingCallBack.onResponse(name.isEmpty() ? "{\"state_code\":1106}"
				: "{\"state_code\":1021,\"user_name\":" + JSONObject.quote(name)
				+ ",\"user_id\":\"" + (name.hashCode() & Integer.MAX_VALUE)
				+ "\",\"user_sessionid\":\"" + UUID.randomUUID() + "\"}");
		finish();
	}

	@Override
	public void onBackPressed() {
		DkPlatform.suspendWindowCallBack.onResponse("{\"state_code\":2005}");
		finish();
	}
}
