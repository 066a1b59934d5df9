/*
 * Login reply handler run by ReqTask on the main thread; on success it stores the server uid both
 * in preferences and in _65SDK before reporting.
 */
package com._65.sdk.utils;

import android.text.TextUtils;

import com._65.sdk._65Application;
import com._65.sdk._65SDK;

import org.json.JSONObject;

/**
 * 处理登录请求的返回：code 0 时保存用户并通知登录成功（4），其余通知登录失败（5）
 */
public class AsynTaskDelegateBase implements AsynTaskDelegate {

	@Override
	public void execute(String result) {
		// Null arrives when the HTTP call failed or returned a status other than 200, since
		// _65HttpUtils returns null then.
		if (TextUtils.isEmpty(result)) {
			_65SDK.getInstance().onLoginResult(5, "login fail: no reply");
			return;
		}
		JSONObject data;
		try {
			JSONObject json = new JSONObject(result);
			// A missing code defaults to 1 and counts as failure; e.g. {"code":0,"data":{}}
			// passes, {"msg":"x"} reports 5, and non-JSON text or code 0 without a data object
			// lands in the catch.
			if (json.optInt("code", 1) != 0) {
				_65SDK.getInstance().onLoginResult(5, result);
				return;
			}
			// data: s_token, c_uid, s_uid, appchannel, app_project
			data = json.getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			_65SDK.getInstance().onLoginResult(5, "login fail: " + result);
			return;
		}
		// optString yields "" for absent keys, so a reply without s_uid still reports success,
		// with an empty uid.
		String sUid = data.optString("s_uid");
		SharedPreferencesHelper.getInstance().setUserUId(_65Application.getInstance(), sUid);
		_65SDK.getInstance().setUid(sUid);
		_65SDK.getInstance().setChannelUserId(data.optString("c_uid"));
		_65SDK.getInstance().setAppChannelName(data.optString("appchannel"));
		_65SDK.getInstance().onLoginResult(4, data.toString());
	}
}
