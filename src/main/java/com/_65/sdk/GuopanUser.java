package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;

/**
 * User plugin of the Guopan channel: each account call goes to guopanSDK. Constructing it starts
 * guopanSDK initialisation with the global SDK params.
 */
public class GuopanUser extends _65UserAdapter{
	private String[] supportedMethods = new String[] { "login",			//登录
			"submitExtraData",		//提交游戏信息
			"switchLogin",			//切换账号
			"createRole",			//创建角色
			"exit"};				//退出游戏
	Activity context;
	public GuopanUser(Activity context) {
		this.context = context;
		guopanSDK.getInstance().initSDK(this.context, _65SDK.getInstance().getSDKParams());
	}
	@Override
	public void exit() {
		guopanSDK.getInstance().exit();
	}

	@Override
	public void hideSdkFloatWindow() {
		guopanSDK.getInstance().hideSdkFloatWindow();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		guopanSDK.getInstance().login(context);
	}

	@Override
	public void logout() {
		guopanSDK.getInstance().logout(context);
	}

	@Override
	public void queryAntiAddiction() {
		guopanSDK.getInstance().onAntiAddiction();
	}

	@Override
	public void showSdkFloatWindow() {
		guopanSDK.getInstance().showSdkFloatWindow();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		guopanSDK.getInstance().submitExtraData(data);
	}

	@Override
	public void switchLogin() {
		guopanSDK.getInstance().switchLogin();
	}
}
