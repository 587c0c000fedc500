/*
 * Connects the game to the DuoKu SDK through static state shared by all calls. onCreate stores the
 * activity and starts init, which builds the SDK settings on the UI thread, registers the
 * floating-window callback and then posts onPlatformInitDidFinish to native code. login, logout
 * and pay open SDK screens, and their JSON callbacks update m_logined and the cached user fields
 * and report back through NativeHelper notifications. The identity getters return empty strings
 * until a login succeeds, and getUin and pay pack the cluster and zone ids into one integer.
 * onCreate must run first, because every SDK call uses mActivity.
 */
package com.dalnorel.leagueofheroes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dataeye.DCAgent;
import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.dalnorel.sharedlibs.DownloadSyncTask;
import com.dalnorel.sharedlibs.NativeHelper;
import com.dalnorel.sharedlibs.PlatformHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHelper {

	private static String TAG = "ChannelAdapter";
	/**
	 * Set only by onCreate, and used by every SDK call, intent and UI-thread post, so any call
	 * made before onCreate fails on a null activity.
	 */
	private static Activity mActivity;

	/**
	 * True only between a 1021 login response and a logout, an account switch or a floating-window
	 * logout; the identity getters check it.
	 */
	private static boolean m_logined = false;

	/**
	 * Becomes true only after the UI-thread runnable in init has finished, so it can still be
	 * false just after onCreate returns.
	 */
	private static boolean mDidInit = false;

	/**
	 * Raised when the player confirms exit; the next 2005 floating-window event then clears it
	 * instead of returning to the login scene, so the exit is not handled as a logout.
	 */
	private static boolean mOurSwitch = false;
	
	/**
	 * These three fields are filled from the latest login response and are not cleared on logout;
	 * they are read only through getters that check m_logined.
	 */
	static String	mUserName = null;
	static String	mUserId = null;
	static String	mUserSessionId = null;
	
	public static void onCreate(Activity context) {
		mActivity = context;
		init();
	}

	public static void onDestroy() {
	    DkPlatform.destroy(mActivity);
	}

	public static String channelFlag() {
		return "DuoKu";
	}
		
	public static boolean didInit() {
		return mDidInit;
	}

	public static void init() {
		Log.d(TAG, "initApp");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				DkPlatformSettings appInfo = new DkPlatformSettings();
				// 设置应用信息
				appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game); //设置游戏类型为网游
				appInfo.setAppid("YOUR_APP_ID"); //设置从多酷开发者中心获取的appid
                appInfo.setAppkey("YOUR_APP_KEY"); //设置从多酷开发者中心获取的appkey
                appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);//设置默认竖版支持，需要用户支持修改为DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE
                
                // 初始化SDK
                DkPlatform.init(mActivity, appInfo);
				
                // 在初始化后开始设置游戏的浮标回调
				DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						Log.d(TAG, "====>DKSuspendWindowCallBack onResponse: "
								+ response);
						// 浮标的回调
						int _stateCode = 0;
						// A malformed response or a missing state_code leaves _stateCode at 0,
						// which matches no branch, so the event is ignored.
						try {
							JSONObject jsonObj = new JSONObject(response);
							_stateCode = jsonObj.getInt("state_code");

						} catch (Exception e) {
							e.printStackTrace();
						}

						// 浮标页面点击"注销" 或者 登录界面点击"返回"
						if (_stateCode == 2005) {
							m_logined = false;
							if (!mOurSwitch) {
								NativeHelper.returnToLoginScene();		//注销，退出游戏
							}
							else {
								mOurSwitch = false;
							}
						}
					}
				});
				
				NativeHelper.postNotification("onPlatformInitDidFinish");
				mDidInit = true;
			}
		});
	}
	
	
	public static void updateApp(String url) {

		Log.d(TAG, "updateApp url:" + url);
		// An empty url skips the download, and a null url throws here.
		if (url.length() > 0) {
			
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DownloadSyncTask task = new DownloadSyncTask(mActivity);
					task.execute(url);
				}
			});
		}
	}

	public static Intent getLoginIntent() {
		Bundle bundle = new Bundle();
		// 启动SDK登录页面
		bundle.putInt("function_code", 1001);
		Intent _intent = new Intent(mActivity, DKContainerActivity.class);
		_intent.putExtras(bundle);
		return _intent;
	}
	
	public static void login() {
		Log.d(TAG, "doSdkLogin");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				DkPlatform.invokeActivity(mActivity, getLoginIntent(), new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
						
						Log.d(TAG, "====>login onResponse: " + response);
						int  _loginState = 0;
						// The fields are read in order, so state_code is kept even when later keys
						// are missing: a 1106 response without user_name sets _loginState, throws
						// when user_name is read, and the failure branch still runs while the old
						// user fields stay as they were.
						try {
							JSONObject jsonObj = new JSONObject(response);

							_loginState = jsonObj.getInt("state_code");
							mUserName = jsonObj.getString("user_name");
							mUserId = jsonObj.getString("user_id");
							mUserSessionId = jsonObj.getString("user_sessionid");
						} catch (JSONException e) {
							e.printStackTrace();
						}					
						
						// Any other code, including 0 from a response that could not be parsed,
						// leaves the state unchanged.
						if (1021 == _loginState)  {
						    // 登录成功直接进入游戏
							m_logined = true;

							NativeHelper.postNotification("onPlatformLogined");
						}
						else if (1106 == _loginState) {
							// 登录失败
							m_logined = false;
						}
						else if (1004 == _loginState) {
							// 切换帐号则静默注销,退出游戏
							m_logined = false;
							NativeHelper.returnToLoginScene();
						}			
					}
				});
			}
		});
	}


	public static boolean supportLogout() {
		return true;
	}
	
	public static void logout() {
	    mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The flag is cleared first, so the getters return empty strings before the SDK
				// has finished logging out.
				m_logined = false;
				DkPlatform.doDKUserLogout();
				NativeHelper.returnToLoginScene();			
			}
		});
	}

	public static String getUserID() {
		Log.d(TAG, "getUserID");
		// Returns "" instead of an old id once logged out; getUin and makeLoginPostData depend on
		// this.
		return isLogined() ? mUserId : "";
	}
	
	public static String getUserName() {
		return isLogined() ? mUserName : "";
	}
	
	public static String getSessionID() {
		Log.d(TAG, "getSessionID");
		return isLogined() ? mUserSessionId : "";
	}
	
	public static boolean isLogined() {
		Log.d(TAG, "islogined" + m_logined);
		return m_logined;
	}
	
	public static boolean supportSwitchAccount() {
		return false;
	}	
	
	public static void switchAccount() {
    }

	static Intent getUserCenterIntent() {
		Bundle bundle = new Bundle();
		// 启动用户中心 
		bundle.putInt("function_code", 5001);
		Intent _intent = new Intent(mActivity, DKContainerActivity.class);
		_intent.putExtras(bundle);
		return _intent;
	}

	public static boolean supportUserCenter() {
		return false;
	}
	
	public static void enterUserCenter() {
	}
	
	public static void pause() {
	}

	public static String getUin() {
		// Both ids must be decimal strings, otherwise a NumberFormatException reaches the caller.
		int clusterid = Integer.parseInt(NativeHelper.getClusterId());
		int zoneid = Integer.parseInt(NativeHelper.getZoneId());		
		// cluster id in the high 16 bits, zone id in the low bits
		int mixtureid = (clusterid << 16) + zoneid;
		return "anddk_" + getUserID() + "," + mixtureid;
	}
	
	public static String makeLoginPostData() {

		// Before login both values are empty, which gives "uin=anddk_&sessionId=".
		return "uin=anddk_" + getUserID() + "&sessionId=" + getSessionID();
	}
	
	/**
	 * The amount and ratio are turned into strings because all the payment keys are stored as
	 * string extras.
	 */
	static Intent getRechargeIntent(int amount, int exchangeRatio, String strGamebiName, String strOrderId, String strPayDesc) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);

		bundle.putString("cp_amount", ""+amount);
		bundle.putString("cp_exchange_ratio", ""+exchangeRatio);
		bundle.putString("cp_order_id", strOrderId);
		bundle.putString("cp_pay_desc", strPayDesc);
		bundle.putString("cp_gamebi_name", strGamebiName);

		Intent _intent = new Intent(mActivity, DKPaycenterActivity.class);
		_intent.putExtras(bundle);
		return _intent;
	}
	
	public static void pay(String params) {
		try {
			// A parse or lookup failure in params, or a non-numeric cluster or zone id, is caught
			// by the outer handler, so no pay notification is posted and no SDK screen opens.
			JSONObject jsonObj = new JSONObject(params);
			String desc = jsonObj.getString("desc");
			int prodId = jsonObj.getInt("prodId");
			int price = jsonObj.getInt("price");
			
			Log.d(TAG, "====>pay desc:" + desc + " prodId:" + prodId + " price:" + price);	
	
			// Each call makes a new random order id; paydesc links the charge to the player by
			// joining the channel user id, the packed cluster-zone id, the product id and a
			// trailing 1.
			String orderid = PlatformHelper.randomUUID();		
			int clusterid = Integer.parseInt(NativeHelper.getClusterId());
			int zoneid = Integer.parseInt(NativeHelper.getZoneId());		
			// Uses the same packing as getUin; desc becomes the currency name and price the
			// amount, and the ratio is fixed at 10.
			int mixtureid = (clusterid << 16) + zoneid;
			String paydesc = "anddk_" + NativeHelper.getChannelUserId() + "," + mixtureid + "," + prodId + ",1";
		
			DkPlatform.invokeActivity(mActivity, getRechargeIntent(price, 10, desc, orderid, paydesc), new IDKSDKCallBack() {
				@Override
				public void onResponse(String response) {
					Log.d(TAG, "====>pay onResponse: " + response);
					try {
						int stateCode;
						JSONObject jsonObj = new JSONObject(response);
						stateCode = jsonObj.getInt("state_code");
						// Only state code 0 counts as success; -1 and every other code post the
						// same failure message, and a response that cannot be parsed posts
						// nothing.
						if (stateCode == 0) {
							NativeHelper.postNotification("PayAsynSucceeded");
						}
						else if ( stateCode == -1) {
							NativeHelper.postNotification("PayAsynFailed", "支付未完成"); 	//对应各种类型的错误，如 支付取消，支付失败
						}
						else {
							NativeHelper.postNotification("PayAsynFailed", "支付未完成");		//对应各种类型的错误，如 支付取消，支付失败
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void keyBackClicked() {
		Log.d(TAG, "keyBackClicked");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity)
				.setTitle("确认退出吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Raised before finishing, so a 2005 floating-window event that arrives
						// afterwards is used up here and does not call returnToLoginScene.
						mOurSwitch=true;
						DCAgent.onKillProcessOrExit();
						// Finishing the activity leads to MainActivity.onDestroy, which destroys
						// the SDK and exits the process.
						mActivity.finish();
					}

				}).setNegativeButton("返回",
						new DialogInterface.OnClickListener() {
					// The negative button does nothing more than let the dialog dismiss itself.
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).show();
			}
		});

	}
}
