/*
 * Builds form maps for activation and login from any SDKParams, so the same code serves the main
 * settings and the cpxy settings. Missing keys become null map values, which _65HttpUtils sends as
 * empty strings.
 */
package com._65.sdk.utils;

import com._65.sdk.ConstantValue;
import com._65.sdk.SDKParams;
import com._65.sdk._65SDK;
import com._65.sdk._65SDKAdapter2;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活与登录请求的表单参数
 */
public class ParamsUtil {

	/**
	 * 激活参数，游戏和渠道取自params（主包或cpxy的配置）
	 */
	public static Map<String, String> activeMap(String aid, SDKParams params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ConstantValue.GAMEID, params.getString("GameID"));
		map.put(ConstantValue.CHANNELID, params.getString("CID"));
		map.put("aid", aid);
		map.put(ConstantValue.DEVICENO, _65SDKAdapter2.devicetoken);
		map.put("ctype", params.getString("ctype"));
		map.put("cver", params.getString("cver"));
		return map;
	}

	public static Map<String, String> loginMap(String json) {
		return loginMap(json, _65SDK.getInstance().getSDKParams());
	}

	/**
	 * 登录参数：激活参数（aid取自params）加上jsondata里的渠道登录信息
	 */
	public static Map<String, String> loginMap(String json, SDKParams params) {
		// aid comes from the same params, so login repeats every activation field and adds three
		// more; a put with an existing key would overwrite it.
		Map<String, String> map = activeMap(params.getString("aid"), params);
		map.put(ConstantValue.JSONDATA, json);
		map.put("app_channel", params.getString("app_channel"));
		map.put("app_project", params.getString("app_project"));
		return map;
	}
}
