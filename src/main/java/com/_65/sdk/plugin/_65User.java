/*
 * Singleton the game calls for account actions; _65SDK.init stores the configured user plugin here
 * and each method forwards to it. With no plugin every call returns quietly, except exit, which
 * reports 42 through _65SDK's listener so the game can still react.
 */
package com._65.sdk.plugin;

import com._65.sdk.I65User;
import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;

/**
 * 用户插件入口，游戏通过它调用渠道的用户插件
 */
public class _65User {

	private static _65User instance;

	/**
	 * Replaced on every _65SDK.init; null when the settings name no user plugin or building it
	 * failed.
	 */
	private I65User userPlugin;

	public static _65User getInstance() {
		if (instance == null) {
			instance = new _65User();
		}
		return instance;
	}

	public void init(I65User userPlugin) {
		this.userPlugin = userPlugin;
	}

	public void login() {
		if (userPlugin == null) return;
		userPlugin.login();
	}

	public void logout() {
		if (userPlugin == null) return;
		userPlugin.logout();
	}

	public void switchLogin() {
		if (userPlugin == null) return;
		userPlugin.switchLogin();
	}

	/**
	 * 没有用户插件时通知游戏弹出自己的退出界面（42）
	 */
	public void exit() {
		if (userPlugin == null) {
			_65SDK.getInstance().onExit(42, "show game exit dialog");
			return;
		}
		userPlugin.exit();
	}

	public void submitExtraData(UserExtraData data) {
		if (userPlugin == null) return;
		userPlugin.submitExtraData(data);
	}

	public void showSdkFloatWindow() {
		if (userPlugin == null) return;
		userPlugin.showSdkFloatWindow();
	}

	public void hideSdkFloatWindow() {
		if (userPlugin == null) return;
		userPlugin.hideSdkFloatWindow();
	}

	public void queryAntiAddiction() {
		if (userPlugin == null) return;
		userPlugin.queryAntiAddiction();
	}
}
