/*
 * Central singleton: init loads settings from assets, keeps them as the global SDKParams, then
 * builds the user and pay plugins by reflection from class names in those settings and hands them
 * to _65User and _65Pay. Plugin results flow back through the on* methods to the game's
 * I65SDKListener, and lifecycle calls flow to the channel's IActivityCallback; each is dropped
 * while its target is unset. It also holds the uid, channel user id and app channel name that
 * login handling writes. setSDKListener must run before init, or an init result is lost.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * SDK入口：读配置、加载渠道插件，并把结果和生命周期转给游戏与渠道
 */
public class _65SDK {

	private static final String CONFIG_FILE = "_65_config.properties";
	private static final String CPXY_CONFIG_FILE = "_65_cpxy_config.properties";

	/**
	 * Created on the first getInstance call, with no synchronisation.
	 */
	private static _65SDK instance;

	/**
	 * The Activity given to init; plugins are constructed with it, and lifecycle forwarders that
	 * take no Activity pass this one.
	 */
	private Activity context;
	private SDKParams sdkParams;
	/**
	 * Null when the cpxy settings file is not in assets.
	 */
	private SDKParams cpxySdkParams;
	private I65SDKListener listener;
	private IActivityCallback activityCallback;
	/**
	 * Bound to the main looper at construction, so runOnMainThread can post there from any thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Stays "0" until login handling stores the server uid.
	 */
	private String uid = "0";
	private String channelUserId;
	private String appChannelName;

	public static _65SDK getInstance() {
		if (instance == null) {
			instance = new _65SDK();
		}
		return instance;
	}

	/**
	 * 读配置，再按配置里的类名创建用户插件和支付插件；读不到配置时报告初始化失败（2）
	 */
	public void init(Activity activity) {
		SDKParams params;
		try {
			// A missing config file surfaces as IOException from the assets open, which reports
			// code 2 and returns before any plugin is created.
			params = new SDKParams(loadProperties(activity, CONFIG_FILE));
		} catch (IOException e) {
			e.printStackTrace();
			onInitResult(2, "init fail: " + CONFIG_FILE + " not found");
			return;
		}
		init(activity, params);
	}

	/**
	 * 用给定的配置初始化（init(Activity) 用assets里的配置调用它）
	 */
	public void init(Activity activity, SDKParams params) {
		// Context and settings are stored before the plugins are built, because initPlugin reads
		// both and a plugin constructor such as GuopanUser's reads getSDKParams.
		this.context = activity;
		sdkParams = params;
		try {
			// The cpxy file is optional; its absence only leaves cpxySdkParams null.
			cpxySdkParams = new SDKParams(loadProperties(activity, CPXY_CONFIG_FILE));
		} catch (IOException e) {
			// 没有cpxy配置
			cpxySdkParams = null;
		}
		// The user plugin is built first, so side effects of its constructor, such as GuopanUser
		// starting channel init, happen before the pay plugin exists. A null from initPlugin
		// leaves _65User with no plugin, while a configured class that does not implement I65User
		// fails the cast with ClassCastException.
		_65User.getInstance().init((I65User) initPlugin(ConstantValue.PLUGIN_TYPE_USER));
		_65Pay.getInstance().init((I65Pay) initPlugin(ConstantValue.PLUGIN_TYPE_PAY));
	}

	private Properties loadProperties(Context context, String fileName) throws IOException {
		Properties props = new Properties();
		// Opens the asset by file name; a missing file throws IOException to the caller, and the
		// stream is closed in finally even if parsing fails.
		InputStream in = context.getAssets().open(fileName);
		try {
			// Read as UTF-8 so non-ASCII values load intact; Properties.load on a raw InputStream
			// would decode ISO-8859-1.
			props.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		return props;
	}

	/**
	 * 创建配置里指定的插件，类要有一个参数为Activity的构造方法
	 */
	private Object initPlugin(int type) {
		String key;
		// Only the two plugin types map to a settings key; any other type yields null.
		if (type == ConstantValue.PLUGIN_TYPE_USER) {
			key = "user_plugin";
		} else if (type == ConstantValue.PLUGIN_TYPE_PAY) {
			key = "pay_plugin";
		} else {
			return null;
		}
		// No key means no plugin of that type, and null is returned without logging.
		if (!sdkParams.contains(key)) {
			return null;
		}
		try {
			// The value must be a fully qualified class name, e.g. com._65.sdk.GuopanUser in
			// GuopanChannelTest; a failed class lookup, a missing Activity constructor or an
			// exception inside the constructor is printed and becomes null.
			Class<?> clazz = Class.forName(sdkParams.getString(key));
			return clazz.getDeclaredConstructor(Activity.class).newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setSDKListener(I65SDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback) {
		this.activityCallback = callback;
	}

	/**
	 * Runs inline when already on the main thread, keeping order with the caller's code; otherwise
	 * it posts and returns before the runnable runs.
	 */
	public void runOnMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}

	/**
	 * Each forwarder drops the result when no listener is set; nothing is queued for later
	 * delivery.
	 */
	public void onInitResult(int code, String msg) {
		if (listener != null) listener.onInitResult(code, msg);
	}

	public void onLoginResult(int code, String msg) {
		if (listener != null) listener.onLoginResult(code, msg);
	}

	public void onLogoutResult(int code, String msg) {
		if (listener != null) listener.onLogoutResult(code, msg);
	}

	public void onSwitchAccount(int code, String msg) {
		if (listener != null) listener.onSwitchAccount(code, msg);
	}

	public void onPayResult(int code, String msg) {
		if (listener != null) listener.onPayResult(code, msg);
	}

	public void onExit(int code, String msg) {
		if (listener != null) listener.onExit(code, msg);
	}

	public void onAntiAddiction(int code, String msg) {
		if (listener != null) listener.onAntiAddiction(code, msg);
	}

	// 生命周期转给渠道（渠道初始化后才设置回调）

	public void onCreate(Bundle savedInstanceState, Activity activity) {
		if (activityCallback != null) activityCallback.onCreate(savedInstanceState, activity);
	}

	/**
	 * Passes the init Activity, which is still null if this runs before init.
	 */
	public void onStart() {
		if (activityCallback != null) activityCallback.onStart(context);
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume(context);
	}

	public void onPause() {
		if (activityCallback != null) activityCallback.onPause(context);
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop(context);
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart(context);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data, context);
	}

	public void onConfigurationChanged(Configuration newConfig, Activity activity) {
		if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig, activity);
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * 没有cpxy配置文件时为null
	 */
	public SDKParams getcpxySDKParams() {
		return cpxySdkParams;
	}

	public boolean getIsMaxtureJfStatus() {
		// getBoolean treats a missing key as false, so the mixed status is off unless the settings
		// say true; GuopanChannelTest sets it to get the extra cpxy activation.
		return sdkParams.getBoolean("isMaxtureJfStatus");
	}

	/**
	 * 逻辑渠道，格式 "aid&cpsId"
	 */
	public String getLogicChannel(Context context) {
		return sdkParams.getString("logic_channel");
	}

	public String getGameID() {
		// Null when the settings have no GameID key.
		return sdkParams.getString("GameID");
	}

	/**
	 * 登录成功前为 "0"
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * Written by AsynTaskDelegateBase on a successful login reply, together with the channel user
	 * id and app channel name.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public void setChannelUserId(String channelUserId) {
		this.channelUserId = channelUserId;
	}

	public String getAppChannelName() {
		return appChannelName;
	}

	public void setAppChannelName(String appChannelName) {
		this.appChannelName = appChannelName;
	}
}
