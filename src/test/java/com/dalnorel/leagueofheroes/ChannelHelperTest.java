/*
 * Robolectric tests of ChannelHelper's sign-in, payment and exit flows, run against the DuoKu
 * stubs. Each test builds MainActivity and sets the cluster and zone system properties. It then
 * logs in through the stub login screen, which answers through DkPlatform.pendingCallBack, or it
 * calls that callback directly. Results are checked through ChannelHelper's getters, the
 * notifications logged under the cocos2dcpp tag and the intents the activity starts.
 */
package com.dalnorel.leagueofheroes;

import static com.dalnorel.leagueofheroes.MainActivityTest.content;
import static com.dalnorel.leagueofheroes.MainActivityTest.logs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {

	MainActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// These give the cluster and zone ids that getUin and pay encode as (3 << 16) + 5 =
		// 196613, which is why the property values are read on later calls.
		System.setProperty("clusterId", "3");
		System.setProperty("zoneId", "5");
	}

	/** Opens the login screen as the game does, then answers it with the name. */
	DKContainerActivity login(String name) {
		ChannelHelper.login();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The login intent must carry function code 1001.
		assertEquals(1001, intent.getIntExtra("function_code", 0));
		DKContainerActivity screen = Robolectric.buildActivity(DKContainerActivity.class, intent).setup().get();
		// A null name leaves the screen open without answering, so a test can press back or call
		// pendingCallBack itself.
		if (name != null) {
			// The stub form holds the EditText at index 0 and the login button at index 1.
			ViewGroup form = (ViewGroup) content(screen);
			((EditText) form.getChildAt(0)).setText(name);
			form.getChildAt(1).performClick();
		}
		return screen;
	}

	void assertLoggedOut() {
		assertFalse(ChannelHelper.isLogined());
		// Joining the three values checks them all at once: the result is empty only if every
		// getter returns an empty string, because a null would print as "null".
		assertEquals("", ChannelHelper.getUserName() + ChannelHelper.getUserID() + ChannelHelper.getSessionID());
	}

	@Test
	public void loginWithName() {
		// The stub answers state 1021 with the name's non-negative hash code as the user id, which
		// is why the id must be all digits.
		assertTrue(login("hero").isFinishing());
		assertTrue(ChannelHelper.isLogined());
		assertEquals("hero", ChannelHelper.getUserName());
		assertTrue(ChannelHelper.getUserID().matches("\\d+"));
		assertFalse(ChannelHelper.getSessionID().isEmpty());
		assertTrue(logs("cocos2dcpp").contains("postNotification onPlatformLogined"));
	}

	@Test
	public void loginFailedOrSwitchedLogsOut() {
		login("hero");
		// An empty name makes the stub answer 1106, which must log the player out without
		// returning to the login scene.
		login("");
		assertLoggedOut();
		assertFalse(logs("cocos2dcpp").contains("returnToLoginScene"));
		login("hero");
		login(null);
		// State 1004, sent to the callback of the login screen left open, must log out and this
		// time also call returnToLoginScene.
		DkPlatform.pendingCallBack.onResponse("{\"state_code\":1004}");
		assertLoggedOut();
		assertTrue(logs("cocos2dcpp").contains("returnToLoginScene"));
	}

	@Test
	public void uinAndLoginPostData() {
		login("hero");
		String id = ChannelHelper.getUserID();
		// The uin is "anddk_", then the user id, a comma and 196613, which is the cluster id
		// shifted left 16 bits plus the zone id.
		assertEquals("anddk_" + id + "," + ((3 << 16) + 5), ChannelHelper.getUin());
		assertEquals("uin=anddk_" + id + "&sessionId=" + ChannelHelper.getSessionID(), ChannelHelper.makeLoginPostData());
	}

	@Test
	public void logout() {
		login("hero");
		ChannelHelper.logout();
		assertLoggedOut();
		assertTrue(logs("DkPlatform").contains("doDKUserLogout"));
		assertTrue(logs("cocos2dcpp").contains("returnToLoginScene"));
	}

	@Test
	public void backOnLoginScreenLogsOut() {
		login("hero");
		DKContainerActivity screen = login(null);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertLoggedOut();
		assertTrue(logs("cocos2dcpp").contains("returnToLoginScene"));
	}

	@Test
	public void pay() {
		login("hero");
		ChannelHelper.pay("{\"desc\":\"100 gold\",\"prodId\":7,\"price\":10}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Bundle order = intent.getExtras();
		assertEquals(DKPaycenterActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2001, order.getInt("function_code"));
		// The price of 10 must appear both as the amount and as the exchange ratio.
		assertEquals("10", order.getString("cp_amount"));
		assertEquals("10", order.getString("cp_exchange_ratio"));
		assertEquals("100 gold", order.getString("cp_gamebi_name"));
		// cp_pay_desc appends the product id 7 and then 1 to the uin.
		assertEquals("anddk_" + ChannelHelper.getUserID() + "," + ((3 << 16) + 5) + ",7,1", order.getString("cp_pay_desc"));
		// Creating the stub pay center answers -1 at once, and that answer must be reported as
		// PayAsynFailed with the given message.
		Robolectric.buildActivity(DKPaycenterActivity.class, intent).create();
		assertTrue(logs("cocos2dcpp").contains("postNotification PayAsynFailed 支付未完成"));

		ChannelHelper.pay("{\"desc\":\"100 gold\",\"prodId\":7,\"price\":10}");
		// Each pay call must send a fresh cp_order_id.
		assertNotEquals(order.getString("cp_order_id"), shadowOf(activity).getNextStartedActivity().getStringExtra("cp_order_id"));
		// Answering the second order's callback with state 0 must report PayAsynSucceeded.
		DkPlatform.pendingCallBack.onResponse("{\"state_code\":0}");
		assertTrue(logs("cocos2dcpp").contains("postNotification PayAsynSucceeded"));
	}

	@Test
	public void payWithBadOrderOrServerOpensNothing() {
		// The first order has no prodId, and the next call has a cluster id that is not a number;
		// neither call may start an activity.
		ChannelHelper.pay("{\"desc\":\"100 gold\",\"price\":10}");
		System.setProperty("clusterId", "east");
		ChannelHelper.pay("{\"desc\":\"100 gold\",\"prodId\":7,\"price\":10}");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void exitConfirmedConsumesTheExitLogout() {
		login("hero");
		ChannelHelper.keyBackClicked();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the checks below.
		ShadowLooper.idleMainLooper();
		assertTrue(logs("DCAgent").contains("onKillProcessOrExit"));
		assertTrue(activity.isFinishing());
		// After a confirmed exit, the logout that onDestroy triggers must clear the user without
		// calling returnToLoginScene.
		ChannelHelper.onDestroy();
		assertLoggedOut();
		assertFalse(logs("cocos2dcpp").contains("returnToLoginScene"));
		// The flag is consumed: the next logout code returns to the login scene.
		ChannelHelper.onDestroy();
		assertTrue(logs("cocos2dcpp").contains("returnToLoginScene"));
	}

	@Test
	public void exitCancelledStays() {
		// Without a login, cancelling must close the dialog, leave the activity running and report
		// no exit.
		ChannelHelper.keyBackClicked();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(logs("DCAgent").contains("onKillProcessOrExit"));
	}
}
