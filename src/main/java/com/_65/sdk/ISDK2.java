/*
 * Adapter contract for a channel SDK: initSDK receives the global SDKParams, and the account, pay
 * and float-window calls mirror I65User and I65Pay, with an Activity added where one is needed.
 */
package com._65.sdk;

import android.app.Activity;

/**
 * 渠道SDK适配接口
 */
public interface ISDK2 {

	public void initSDK(Activity activity, SDKParams params);

	public void login(Activity activity);

	public void pay(Activity activity, PayParams params);

	public void logout(Activity activity);

	public void exit();

	public void showSdkFloatWindow();

	public void hideSdkFloatWindow();

	public void onAntiAddiction();

	public void switchLogin();

	public void submitExtraData(UserExtraData extraData);
}
