/*
 * A static entry point that game code calls from its Application and Activity callbacks. Each
 * method logs the call and forwards it to a channel implementation, which is fetched lazily from
 * AbstractChannelInterfaceImpl.getCurrentSingleton() and then cached; application-level hooks go
 * to AbstractApplicationImpl.getInstance(application) instead. The four public static listener
 * fields are shared state that the game must assign before calling in. onCreate needs the system
 * and account listeners, pay and queryGoodsInfo need the payment listener, and the Activity-based
 * share needs the share listener. When a required listener is null the method shows a toast and
 * returns without forwarding.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * 快接入SDK调用入口
 */
public class FastSdk {

	/**
	 * Tag for the Logger.data calls here; onRestoreInstanceState and onWindowFocusChanged log
	 * nothing, and the three-argument share logs through Logger.i instead.
	 */
	private static final String TAG = "socket";

	// 用户中心接口回调
	public static HLAccountListener hlAccountListener;
	// 支付信息接口回调
	public static HLPaymentListener hlPaymentListener;
	// 系统信息接口回调
	public static HLSystemListener hlSystemListener;
	// 分享消息接口回调
	public static HLShareListener hlShareListener;

	/**
	 * Holds the channel after the first getChannelInterface call; nothing in this class resets it,
	 * so every later forward reaches the same instance.
	 */
	private static ChannelInterface channelInterface;

	/**
	 * Synchronized on the class so the null check and the assignment cannot interleave between
	 * threads. If getCurrentSingleton returns null, nothing is cached and the next call asks
	 * again.
	 */
	private static synchronized ChannelInterface getChannelInterface() {
		if (null == channelInterface) {
			channelInterface = AbstractChannelInterfaceImpl
					.getCurrentSingleton();
		}
		return channelInterface;
	}

	/**
	 * <pre>
	 * 在调用SDK 任何接口之前, 必须调用此接口进行初始化
	 * 否则很可能造成sdk使用不正常现象.
	 * 在最开始的游戏主Activity的onCreate中调用.
	 * 参数传入 当前上下文的Activity对象
	 * <pre>
	 * 1. 请进行初始化信息的赋值并在游戏Activity的onCreate中执行SDK初始化方法
	 */
	public static void onCreate(final Activity activity) {
		Logger.data(TAG, "FastSdk.onCreate");
		// The checks and the channel start-up are posted to the UI thread, so onCreate can return
		// before the channel's onCreate has run. A failed listener check only toasts, leaving the
		// channel's onCreate and setOutputLevel uncalled.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (null == hlSystemListener) {
					ToastUtils.toast("请检查代码, 是否实例化初始化接口!");
					return;
				}

				if (null == hlAccountListener) {
					ToastUtils.toast("请先实例化登录接口!");
					return;
				}
				// The activity goes to AbsActivityManager before the channel sees it in onCreate.
				AbsActivityManager.getInstance().popActivity(activity);
				getChannelInterface().onCreate(activity);

				// Called only after the channel's onCreate, inside the same runnable.
				getChannelInterface().setOutputLevel();

			}
		});
	}

	/**
	 * 登录
	 */
	public static void login() {
		Logger.data(TAG, "FastSdk.login");
		// When isFastDoubleClick reports a repeat under the key "fastSdkLogin", the login request
		// is dropped with no callback or toast.
		if (!ViewUtils.isFastDoubleClick("fastSdkLogin"))
			getChannelInterface().login();
	}

	/**
	 * 注销
	 */
	public static void logout() {
		Logger.data(TAG, "FastSdk.logout");
		getChannelInterface().logout();
	}

	@Deprecated
	public static void pay(Activity activity, PayParams data) {
		// The activity argument is ignored; only data reaches the single-argument pay.
		Logger.data(TAG, "FastSdk.oldPay - " + data.toString());
		pay(data);
	}

	/**
	 * 支付调用
	 */
	public static void pay(PayParams data) {
		// data.toString() runs before the listener check, so a null data throws
		// NullPointerException here rather than reaching the toast.
		Logger.data(TAG, "FastSdk.pay - " + data.toString());
		if (null == hlPaymentListener) {
			ToastUtils.toast("请检查代码, 是否实例化支付回调接口!");
			return;
		}
		getChannelInterface().pay(data);
	}

	/**
	 * 商品信息回调
	 */
	public static void queryGoodsInfo() {
		Logger.data(TAG, "FastSdk.queryGoodsInfo");
		// Shares its guard with pay: both need hlPaymentListener and differ only in the toast
		// text.
		if (null == hlPaymentListener) {
			ToastUtils.toast("请检查代码, 是否实例化商品列表回调接口!");
			return;
		}
		getChannelInterface().queryGoodsInfo();
	}

	/**
	 * 唤起退出的弹窗
	 */
	public static void exit() {
		Logger.data(TAG, "FastSdk.exit");
		getChannelInterface().exit();
	}

	/**
	 * 上报游戏角色信息
	 * @param eventType
	 * @param data
	 */
	public static void report(EventType eventType, PlayerInfo data) {
		// As in pay, a null data fails at this log line before anything is forwarded.
		Logger.data(TAG, "FastSdk.report - " + data.toString());
		getChannelInterface().report(eventType, data);
	}

	/**
	 * 提供给 activity的onStart方法调用
	 */
	public static void onStart(Activity activity) {
		Logger.data(TAG, "FastSdk.onStart");
		getChannelInterface().onStart(activity);
	}

	/**
	 * 提供给 activity的onResume方法调用
	 */
	public static void onResume(Activity activity) {
		Logger.data(TAG, "FastSdk.onResume");
		getChannelInterface().onResume(activity);
	}

	/**
	 * 提供给 activity的onPause方法调用
	 */
	public static void onPause(Activity activity) {
		Logger.data(TAG, "FastSdk.onPause");
		getChannelInterface().onPause(activity);
	}

	/**
	 * 提供给 activity的onStop方法调用
	 */
	public static void onStop(Activity activity) {
		Logger.data(TAG, "FastSdk.onStop");
		getChannelInterface().onStop(activity);
	}

	/**
	 * 提供给 activity的onRestart方法调用
	 */
	public static void onRestart(Activity activity) {
		Logger.data(TAG, "FastSdk.onRestart");
		getChannelInterface().onRestart(activity);
	}

	/**
	 * 提供给 activity的onDestroy方法调用
	 */
	public static void onDestroy(Activity activity) {
		Logger.data(TAG, "FastSdk.onDestroy");
		getChannelInterface().onDestroy(activity);
	}

	/**
	 * 提供给 activity的 getResources方法调用
	 */
	public static Resources getResources(Resources res) {

		// Returns whatever the channel produces for res, with no logging, so the caller's
		// Resources depend entirely on the channel implementation.
		return getChannelInterface().getResources(res);
	}

	/**
	 * 提供给 activity的onActivityResult方法调用
	 */
	
	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Logger.data(TAG, "FastSdk.onActivityResult - " + requestCode + ", " + resultCode);
		getChannelInterface().onActivityResult(activity, requestCode, resultCode, data);
	}

	/**
	 * 提供给 activity的onNewIntent方法调用
	 */
	public static void onNewIntent(Intent intent) {
		Logger.data(TAG, "FastSdk.onNewIntent");
		getChannelInterface().onNewIntent(intent);
	}

	/**
	 * 提供给 activity的onSaveInstanceState方法调用
	 */
	public static void onSaveInstanceState(Bundle outState) {
		Logger.data(TAG, "FastSdk.onSaveInstanceState");
		getChannelInterface().onSaveInstanceState(outState);
	}

	/**
	 * 提供给 activity的返回键调用
	 */
	public static void onBackPressed() {
		Logger.data(TAG, "FastSdk.onBackPressed");
		getChannelInterface().onBackPressed();
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		getChannelInterface().onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 提供给 activity的onWindowFocusChanged方法调用
	 */
	public static void onWindowFocusChanged(boolean hasFocus) {
		getChannelInterface().onWindowFocusChanged(hasFocus);
	}

	/**
	 * 提供给 activity的onRequestPermissionsResult方法调用
	 */
	public static void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		Logger.data(TAG, "FastSdk.onRequestPermissionsResult - " + Arrays.toString(permissions));
		getChannelInterface().onRequestPermissionsResult(requestCode,
				permissions, grantResults);
	}

	/** 是否拥有权限, 单一权限 */
	public static boolean hasPermission(int requestCode, String permission,
			int[] grantResults) {
		Logger.data(TAG, "FastSdk.hasPermission - " + permission);
		// The request code must equal the absolute hash of the permission name. For example, a
		// name hashing to -7 matches code 7. Math.abs leaves Integer.MIN_VALUE negative, so a name
		// with that hash never matches a non-negative code. Only grantResults[0] is read, and it
		// is read only when the code matches; an empty array then throws
		// ArrayIndexOutOfBoundsException.
		return requestCode == Math.abs(permission.hashCode())
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
	}

	/** 是否拥有权限, 复数权限 */
	public static boolean hasPermission(int requestCode, int index,
			String[] permissions, int[] grantResults) {
		Logger.data(TAG, "FastSdk.hasPermission - " + Arrays.toString(permissions));
		// The code is compared only against the first permission's hash, whatever index is given.
		// index selects which grant result to test and must lie within grantResults, or the read
		// throws.
		return requestCode == Math.abs(permissions[0].hashCode())
				&& grantResults[index] == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The activity listener is registered before the application implementation is created.
	 */
	public static void onApplicationCreate(Application application) {
		Logger.data(TAG, "FastSdk.onApplicationCreate");
		// 注册页面状态回调
		AbsActivityManager.getInstance().registerActivityListener(application);
		// 初始化整合版SDK
		AbstractApplicationImpl.getInstance(application).onApplicationCreate(
				application);
	}

	public static void attachBaseContext(Application application, Context base) {
		Logger.data(TAG, "FastSdk.attachBaseContext");
		// The application, not base, is what selects the AbstractApplicationImpl instance; both
		// are passed through.
		AbstractApplicationImpl.getInstance(application).attachBaseContext(
				application, base);
	}

	/**
	 * The Activity overload goes to the channel, while the Application overload below goes to
	 * AbstractApplicationImpl, so each level reaches a different receiver.
	 */
	public static void onConfigurationChanged(Activity activity,
			Configuration newConfig, Resources res) {
		Logger.data(TAG, "FastSdk.onConfigurationChanged");
		getChannelInterface().onConfigurationChanged(activity, newConfig, res);
	}

	public static void onConfigurationChanged(Application application,
			Configuration newConfig) {
		Logger.data(TAG, "FastSdk.onConfigurationChanged");
		AbstractApplicationImpl.getInstance(application).onConfigurationChanged(
				application, newConfig);
	}

	public static void onTerminate(Application application) {
		Logger.data(TAG, "FastSdk.onTerminate");
		AbstractApplicationImpl.getInstance(application).onApplicationTerminate(
				application);
	}

	/**
	 * The first argument is kept out of the log; only the second is written.
	 */
	public static void setRpc(String reqUrl, final String reqName) {
		Logger.data(TAG, "setRpc - pwd: ***, host: " + reqName);
		getChannelInterface().setRpc(reqUrl, reqName);
	}

	public static void setProxy(int type, final String secret, final String host,
			final String port) {
		// secret is replaced by *** in the log, while host, port and type are written in clear;
		// all four still reach the channel unchanged.
		Logger.data(TAG, "setProxy - pwd: ***, host: " + host + ", port: "
				+ port + ", type: " + type);
		getChannelInterface().setProxy(type, secret, host, port);
	}

	/**
	 * 检查权限， 单一
	 * 
	 * @param activity
	 *            查询权限的activity
	 * @param permission
	 *            需要检测的权限名
	 * @return
	 */
	public static boolean checkPermission(final Activity activity,
			final String permission) {
		Logger.data(TAG, "FastSdk.checkPermission - " + permission);
		// This overload always passes false for showRefusedTip.
		return getChannelInterface().checkPermission(activity, permission,
				false);
	}

	/**
	 * 检查权限， 单一
	 * 
	 * @param activity
	 *            查询权限的activity
	 * @param permission
	 *            需要检测的权限名, 有< showRefusedTip >需要弹出提示时,内部将回调 < activity ,
	 *            permission > 方法
	 * @param showRefusedTip
	 *            如需检测权限对象被拒绝, 弹出权限提示对话框
	 * @return 当前状态是否拥有权限
	 */
	public static boolean checkPermission(final Activity activity,
			final String permission, boolean showRefusedTip) {
		Logger.data(TAG, "FastSdk.checkPermission - " + permission + ", showRefusedTip: " + showRefusedTip);
		return getChannelInterface().checkPermission(activity, permission,
				showRefusedTip);
	}

	/**
	 * 检查权限， 复数
	 * 
	 * @param activity
	 *            查询权限的activity
	 * @param permissions
	 *            需要检测的权限名, 有< showRefuseTip >需要弹出提示时,内部将回调 < activity ,
	 *            permissions > 方法
	 * @param showRefusedTip
	 *            如需检测权限对象被拒绝, 弹出权限提示对话框
	 */
	public static void checkPermissions(final Activity activity,
			final String[] permissions, boolean showRefusedTip) {
		Logger.data(TAG, "FastSdk.checkPermissions - " + Arrays.toString(permissions) + ", showRefusedTip: " + showRefusedTip);
		getChannelInterface().checkPermissions(activity, permissions,
				showRefusedTip);
	}

	/**
	 * 检查权限， 复数
	 * 
	 * @param activity
	 *            查询权限的activity
	 * @param permissions
	 *            需要检测的权限名, 内部将回调 < activity , permissions > 方法
	 */
	public static void checkPermissions(final Activity activity,
			final String[] permissions) {
		Logger.data(TAG, "FastSdk.checkPermissions - " + Arrays.toString(permissions));
		// This overload always passes false for showRefusedTip, like the single-permission
		// checkPermission(activity, permission).
		getChannelInterface().checkPermissions(activity, permissions, false);
	}
	/**
	 * 分享接口
	 * 
	 * @param activity
	 * @param type
	 * @param params
	 */
	public static void share(final Activity activity, final ShareType type,
			final ShareParams params) {
		// type.getDesc() and params.toString() run on the calling thread, so a null type or params
		// throws here before anything is posted.
		Logger.data(TAG, "share params - " + type.getDesc() + ", " + params.toString());
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The listener is checked inside the UI runnable, so a listener assigned after
				// share returns but before the runnable runs still counts.
				if (null == FastSdk.hlShareListener) {
					ToastUtils.toast("请先实例化分享接口!");
					return;
				}
				getChannelInterface().share(activity, type, params,
						hlShareListener);
			}
		});
	}
	
	/** 游戏事件上报
	 *
	 * @param action
	 * @param data
	 */
	public static void gameDataReport(String action, Map<String, Object> data){
		Logger.data(TAG, "gameDataReport action - " + action);
		getChannelInterface().gameDataReport(action, data);
	}

	/**
	 * 分享接口
	 * @param type
	 * @param params
	 */
	public static void share(ShareType type, ShareType.ChildType subType, final ShareParams params) {
		Logger.i("share params: " + type.getDesc() + "， " + params.toString());
		// Unlike the Activity-based share, a missing listener is not reported to the user. Instead
		// a listener whose callbacks do nothing is stored in the public static field. From then on
		// the Activity-based share also finds a non-null listener, and share results reach no game
		// code until it assigns its own.
		if (null == hlShareListener) {
			Logger.i("客户端未创建分享回调");
			hlShareListener = new HLShareListener(){
				@Override
				public void onShareFailed(String error) {
		
				}

				@Override
				public void onShareSuccess() {
		
				}
			};
		}
		// No Activity is passed, and the call runs on the caller's thread rather than being posted
		// to the UI thread.
		getChannelInterface().share(type, subType, params,
				hlShareListener);
	}
}
