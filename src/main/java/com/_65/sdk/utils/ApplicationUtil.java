/*
 * Static device-id lookup that prefers the telephony id.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ApplicationUtil {

	/**
	 * 设备号：能读到IMEI时用IMEI，否则（无权限或新系统）用ANDROID_ID
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			// A missing permission or a platform refusal throws here; the catch leaves imei null
			// so the ANDROID_ID fallback runs.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// 没有 READ_PHONE_STATE 权限
		}
		// isEmpty covers both null and "", so an empty telephony id also falls back.
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}
}
