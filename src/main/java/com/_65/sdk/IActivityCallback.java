/*
 * Activity lifecycle hooks for a channel SDK; _65SDK forwards its own lifecycle calls here once
 * setActivityCallback has stored an implementation.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道SDK需要的Activity生命周期回调
 */
public interface IActivityCallback {

	/**
	 * The Activity is always the last argument; _65SDK passes its stored init Activity for most
	 * hooks, but the caller's own Activity for onCreate and onConfigurationChanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);

	public void onCreate(Bundle savedInstanceState, Activity activity);

	public void onStart(Activity activity);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onNewIntent(Intent intent, Activity activity);

	public void onStop(Activity activity);

	public void onDestroy(Activity activity);

	public void onRestart(Activity activity);

	public void onBackPressed(Activity activity);

	public void onConfigurationChanged(Configuration newConfig, Activity activity);
}
