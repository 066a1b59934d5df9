/*
 * Account operations a channel user plugin provides; _65User calls them only after init has stored
 * a non-null plugin.
 */
package com._65.sdk;

/**
 * 用户插件接口
 */
public interface I65User {

	public void login();

	public void logout();

	public void switchLogin();

	public void exit();

	public void submitExtraData(UserExtraData data);

	public void showSdkFloatWindow();

	public void hideSdkFloatWindow();

	public void queryAntiAddiction();
}
