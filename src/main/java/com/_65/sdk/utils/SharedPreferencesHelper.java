/*
 * Singleton wrapper over one private preferences file; each call reopens the file by name from the
 * given Context, so any Context of the app works, and writes use apply, which returns before the
 * disk write finishes.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com._65.sdk.ConstantValue;

/**
 * SDK的本地存储，文件与键见 ConstantValue.SharedPreferences
 */
public class SharedPreferencesHelper {

	private static SharedPreferencesHelper instance;

	public static SharedPreferencesHelper getInstance() {
		if (instance == null) {
			instance = new SharedPreferencesHelper();
		}
		return instance;
	}

	private SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(ConstantValue.SharedPreferences._65_SHAREDPREFERENCESFILE, Context.MODE_PRIVATE);
	}

	/**
	 * 登录成功后保存的用户uid（s_uid），未登录为 ""
	 */
	public String getUserUId(Context context) {
		return getPreferences(context).getString(ConstantValue.UID, "");
	}

	public void setUserUId(Context context, String uid) {
		// apply updates the in-memory copy at once, so a getUserUId right after sees the new uid.
		getPreferences(context).edit().putString(ConstantValue.UID, uid).apply();
	}

	public void setAppDestoryStatus(Context context, boolean status) {
		getPreferences(context).edit().putBoolean(ConstantValue.SharedPreferences.IS_DESTORY_APP, status).apply();
	}

	public String getActiveIdfv(Context context) {
		// Read-only here; returns "" when nothing has stored the key.
		return getPreferences(context).getString(ConstantValue.SharedPreferences.ACTIVE_IDFV, "");
	}
}
