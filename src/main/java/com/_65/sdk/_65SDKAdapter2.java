/*
 * Base class for channel adapters. initSDK copies channel settings into static fields shared by
 * every instance and starts activation on a worker thread, then calls the subclass hooks
 * parseSDKParams and initSDK(Activity) while activation may still be running. Activation and role
 * submission each post to the main server first. When that post reports success and the mixed
 * status flag is on, they repeat the post against the cpxy params.
 */
package com._65.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com._65.sdk.utils.ApplicationUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.SharedPreferencesHelper;
import com._65.sdk.utils.ThreadUtil;
import com._65.sdk.utils._65HttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class _65SDKAdapter2 implements ISDK2{
	public interface onSubDataListener{
		public void onSubData();
	}
	//激活地址
	private static String activeUrl = "";
	public static String cid = "";
	public static String ad_type ="";
	public static String gname="";
	public static String gid="";
	public static String devicetoken="";
	public static boolean isLandscape;
	public static String PrivateKey,aid,cpsId;
	protected String loginUrl = "";
	public static String _65AppKey = "";

	public static String cver = "";
	public static String ctype = "";
	protected String roleUrl;//上传角色数据的地址
	public static String firmName;
	private onSubDataListener subDataListener;
	protected int isCheckActiveNumber = 1;//1主包激活2cpxy激活
	public Activity context;

	/**
	 * SDK参数初始化
	 * @param activity
	 * @param params
	 */
	@Override
	public void initSDK(Activity activity, SDKParams params) {
		// Runs first so the shared static fields are filled before either subclass hook reads
		// them.
		getChannelParams(activity,params);
		parseSDKParams(params);
		initSDK(activity);
	}
	/**
	 * Copies channel settings into static fields shared by every adapter, then starts activation
	 * on a worker thread. It is re-entered with the main params for a second activation, which the
	 * counter points at the cpxy params.
	 */
	private void getChannelParams(final Activity activity, SDKParams params){
		this.context = activity;
		_65SDKAdapter2.activeUrl = params.getString("activeUrl");
		_65SDKAdapter2.cid = params.getString("CID");
		_65SDKAdapter2.gid = params.getString("GameID");
		// The device token is the IMEI and is sent as equipmentid with role data.
		_65SDKAdapter2.devicetoken = ApplicationUtil.getIMEI(context);
		_65SDKAdapter2.PrivateKey =  params.getString("PrivateKey");
		_65SDKAdapter2.isLandscape = params.getBoolean("isLandscape");
		this.loginUrl=params.getString("loginUrl");
		this.roleUrl = params.getString("roleUrl");
		_65SDKAdapter2.cver = params.getString("cver");
		_65SDKAdapter2.ctype = params.getString("ctype");
		// The logic channel is split on "&": "123&45" gives aid 123 and cpsId 45, "123" gives aid
		// 123 and cpsId "0", and "1&2&3" keeps only aid 1 and cpsId 2.
		String logicChannelStr =  _65SDK.getInstance().getLogicChannel(context);
		if(logicChannelStr.contains("&")){
			String[] split = logicChannelStr.split("&");
			_65SDKAdapter2.aid = split[0];
			_65SDKAdapter2.cpsId = split[1];
		}else {
			_65SDKAdapter2.aid = logicChannelStr;
			_65SDKAdapter2.cpsId = "0";
		}
		// Written back into the passed params so any holder of the same object can read aid and
		// cpsid.
		params.put("aid", _65SDKAdapter2.aid);
		params.put("cpsid", _65SDKAdapter2.cpsId);
		// These keys are optional, and the fields are static, so when a key is absent the value
		// from an earlier call stays.
		if(params.contains("ad_type"))
			_65SDKAdapter2.ad_type = params.getString("ad_type");
		if(params.contains("GAME_NAME"))
			_65SDKAdapter2.gname = params.getString("GAME_NAME");
		if (params.contains("_65AppKey"))
			_65SDKAdapter2._65AppKey = params.getString("_65AppKey");
		if (params.contains("firmName"))
			_65SDKAdapter2.firmName = params.getString("firmName");
		// Activation does network I/O, which Android does not allow on the main thread, so it runs
		// on a pool thread.
		ThreadUtil.INST.excute(new Runnable() {
			@Override
			public void run() {
				// Counter 1 selects the main params, 2 the cpxy params; each pass makes one
				// activation.
				if (isCheckActiveNumber<3){
					// Looper.prepare throws if this thread already has a looper, as a pool thread
					// reused after an earlier pass has.
					if (Looper.myLooper() == null) {
						Looper.prepare();
					}
					SDKParams sdkParams;
					if(isCheckActiveNumber == 1){
						sdkParams = _65SDK.getInstance().getSDKParams();
					}else{
						sdkParams = _65SDK.getInstance().getcpxySDKParams();
					}
					// Each pass posts to the activeUrl of the params it selected.
					String activeInfo = _65HttpUtils.httpPost(sdkParams.getString("activeUrl"),
							ParamsUtil.activeMap(_65SDKAdapter2.aid,sdkParams));
					if (!TextUtils.isEmpty(activeInfo)) {
						// 解析
						try {
							JSONObject acJson = new JSONObject(activeInfo);
							// A response without a code field defaults to 0 and counts as a
							// success.
							int code = acJson.optInt("code", 0);
							if (code == 0) {
								if (acJson.has("game_params")) {
									JSONObject jsonObject = acJson
											.optJSONObject("game_params");
									String value = jsonObject.optString("app_id");
								}
							}
							// Only a successful activation with the mixed status on moves on to
							// the cpxy activation; otherwise the counter stays.
							if (code == 0 && _65SDK.getInstance().getIsMaxtureJfStatus()) {
								isCheckActiveNumber++;//累加计数
								//再次请求
								SDKParams cpxysdkParams = _65SDK.getInstance().getcpxySDKParams();
								if(cpxysdkParams != null) {
									// Trace: pass 1 succeeds, the counter becomes 2 and this call
									// schedules pass 2 against the cpxy activeUrl. If pass 2
									// succeeds, the counter becomes 3, so the pass scheduled by
									// that call does nothing. Re-entry also rewrites every static
									// field from the main params.
									getChannelParams(activity, _65SDK.getInstance().getSDKParams());
								}
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					// loop() blocks until the looper quits; quitting first lets it return, so the
					// pass ends and the pool thread is released.
					Looper.myLooper().quitSafely();
					Looper.loop();
				}
			}
		});
	}
	
	/**
	 * 参数初始化
	 * @param params
	 */
	protected abstract void parseSDKParams(SDKParams params);
	
	/**
	 * 渠道SDK初始化接口，该接口执行完成，SDK的所有资源应该initSuccess
	 * @param activity
	 */
	protected abstract void initSDK(Activity activity);
	
	/**
	 * 是否已初始化
	 * @return
	 */
	protected boolean isInited() {
		return this.inited;
	}
	
	protected boolean inited = false;
	
	/**
	 * SDK初始化结果
	 */
	protected boolean initSuccess = false;
	/**
	 * Posts the role to the main roleUrl on a worker thread, then, on success with the mixed
	 * status on, posts it again to the cpxy roleUrl.
	 */
	protected void subRoleMsg(final UserExtraData extraData) {
		//提交角色信息
		ThreadUtil.INST.excute(new Runnable() {
			@Override
			public void run() {	
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "send_role");
				JSONObject roleJson = new JSONObject();
				try {
					// URLEncoder.encode throws on a null name. The catch logs it and the partly
					// filled roleJson is still sent.
					roleJson.put("roleName", URLEncoder.encode(extraData.getRoleName(), "utf-8"));
					roleJson.put("roleId", extraData.getRoleID());
					roleJson.put("roleLevel", extraData.getRoleLevel());
					roleJson.put("rolePartyName", URLEncoder.encode(extraData.getRolePartyName(), "UTF-8"));
					roleJson.put("createRoleTime", extraData.getCreateRoleTime());
					// A numeric server ID of 0 means the string form is used instead.
					if(extraData.getServerID()==0) {
						roleJson.put("serverID", extraData.getServerIDStr());
					}else {
						roleJson.put("serverID", extraData.getServerID());
					}
					roleJson.put("serverName", URLEncoder.encode(extraData.getServerName(), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				map.put("roleData", roleJson.toString());	
				map.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(context));
				map.put("cver",_65SDKAdapter2.cver);
				map.put("type","1");
				map.put("equipmentidfv",SharedPreferencesHelper.getInstance().getActiveIdfv(context));
				map.put("equipmentid",_65SDKAdapter2.devicetoken);
				map.put("ctype", _65SDK.getInstance().getSDKParams().getString("ctype"));
				map.put("cid", _65SDK.getInstance().getSDKParams().getString("CID"));
				map.put("gid",_65SDK.getInstance().getSDKParams().getString("GameID"));
				map.put("aid", aid);
				map.put("cps_id", cpsId);
				map.put("channel_result", extraData.getChannal_result());
				// The URL comes from the current main params, not from the roleUrl field.
				String roleStr = _65HttpUtils.httpPost(_65SDK.getInstance().getSDKParams().getString("roleUrl"), map);

				if(!TextUtils.isEmpty(roleStr)){
					try{
						JSONObject responseJson=new JSONObject(roleStr);
						// Here a missing code defaults to 1, so a response without one counts as a
						// failure and no cpxy post follows.
						int code=responseJson.optInt("code",1);
						if(code==0&&_65SDK.getInstance().getIsMaxtureJfStatus()){
							//提交cpxy
							map.put("cid", _65SDK.getInstance().getcpxySDKParams().getString("CID"));
							map.put("gid",_65SDK.getInstance().getcpxySDKParams().getString("GameID"));
							map.put("aid","0");
							map.put("ctype", _65SDK.getInstance().getcpxySDKParams().getString("ctype"));
							_65HttpUtils.httpPost(_65SDK.getInstance().getcpxySDKParams().getString("roleUrl"), map);
						}


					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 退出游戏
	 */
	@Override
	public abstract void exit();
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the adapter.
	 */
	private Handler mHandler = new Handler();
	
}
