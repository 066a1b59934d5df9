/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until the app has been created.
 */
package com._65.sdk;

import android.app.Application;

/**
 * 应用的Application，供SDK取全局Context
 */
public class _65Application extends Application {

	private static _65Application instance;

	public static _65Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
