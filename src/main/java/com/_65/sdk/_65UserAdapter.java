/*
 * Base class whose I65User methods all do nothing, so a channel subclass overrides only what it
 * supports; isSupportMethod returns false and get65Uid returns "" unless overridden.
 */
package com._65.sdk;

/**
 * 用户插件的基类，渠道只重写需要的方法
 */
public abstract class _65UserAdapter implements I65User {

	@Override
	public void login() {
	}

	@Override
	public void logout() {
	}

	@Override
	public void switchLogin() {
	}

	@Override
	public void exit() {
	}

	@Override
	public void submitExtraData(UserExtraData data) {
	}

	@Override
	public void showSdkFloatWindow() {
	}

	@Override
	public void hideSdkFloatWindow() {
	}

	@Override
	public void queryAntiAddiction() {
	}

	public boolean isSupportMethod(String methodName) {
		return false;
	}

	public String get65Uid() {
		return "";
	}
}
