/*
 * Connects the 65 user adapter to the XYSdk singleton. The constructor initialises XYSdk with the
 * shared SDK params, and each override forwards to XYSdk, then to the superclass where the base
 * behaviour is kept too. submitExtraData stamps the current user's token and uid into the data
 * before forwarding it.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;
import com.xuyang.sdk.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class XYUser extends _65UserAdapter{
	/**
	 * isSupportMethod checks names against this list, so logout, queryAntiAddiction and the
	 * float-window calls report as unsupported even though they are overridden.
	 */
	private String[] supportedMethods = new String[] { "login",			//登录
			"submitExtraData",		//提交游戏信息
			"switchLogin",			//切换账号
			"createRole",			//创建角色
			"exit"};				//退出游戏
	Activity context;
	public XYUser(Activity context) {
		this.context = context;
		// XYSdk is initialised here with the params as they stand at construction, before any
		// login call can reach it.
		XYSdk.getInstance().initSDK(this.context, _65SDK.getInstance().getSDKParams());
	}
	@Override
	public void exit() {
		XYSdk.getInstance().exit();
		super.exit();
	}
	@Override
	public String get65Uid() {
		return "";
	}

	@Override
	public void hideSdkFloatWindow() {
		XYSdk.getInstance().hideSdkFloatWindow();
		super.hideSdkFloatWindow();
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		XYSdk.getInstance().login(context);
		super.login();
	}

	@Override
	public void logout() {
		XYSdk.getInstance().logout(context);
	}

	@Override
	public void queryAntiAddiction() {
		XYSdk.getInstance().onAntiAddiction();
	}

	@Override
	public void showSdkFloatWindow() {
		XYSdk.getInstance().showSdkFloatWindow();
		super.showSdkFloatWindow();
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		JSONObject json = new JSONObject();
		try {
			// If a put fails, the catch only logs, and whatever JSON was built so far is still
			// attached.
			json.put("65_token", UserModel.getInstance().getToken());
			json.put("65_uid", UserModel.getInstance().getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is set before both XYSdk and the superclass receive the data, so both see the
		// same channel result.
		data.setChannal_result(json.toString());
		XYSdk.getInstance().submitExtraData(data);
		super.submitExtraData(data);
	}

	@Override
	public void switchLogin() {
		XYSdk.getInstance().switchLogin();
	}
}
