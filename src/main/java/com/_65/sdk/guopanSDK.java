/*
 * Connects the Flamingo GP SDK to the _65SDK adapter contract and reports each outcome back
 * through the _65SDK singleton. parseSDKParams must supply the app id, key and base URL before
 * initSDK, which gets the IGPApi asynchronously and initializes it, and only a successful init
 * opens login. A successful GP login sends the uin and token to loginUrl, while pay first asks the
 * server's check_pay.php and only then opens the GP purchase. submitExtraData uploads role data to
 * the GP SDK and stores server and role values that pay uses as fallbacks.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.Phoneuitl;
import com._65.sdk.utils.ReqTask;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class guopanSDK extends _65SDKAdapter2 {
    /**
     * Single shared adapter returned by getInstance and created on its first call.
     */
    private static guopanSDK instance;
    /**
     * Set to true only by a successful init callback (code 0), and login checks it before it
     * touches mGpApi.
     */
    private boolean isSucess = false;
	private IGPApi mGpApi;
	private Activity activity;
	/**
	 * Server and role values stored by submitExtraData. Pay falls back to them when PayParams
	 * lacks a value, so before any submit they appear as "0" or "null" in the check request.
	 */
	private int mServerID;
	private String mServerName;
	/**
	 * Base address that pay appends check_pay.php to, cut down from activeUrl in parseSDKParams.
	 */
	private String hostUrl;
	private String mGuopanAPPID;
	private String mGuopanAPPkey;

	/**
	 * Read from mGpApi after a successful login and sent to loginUrl.
	 */
	private String mLoginUin;
	private String mLoginToken;
	private String mRoleID;
	private String mRoleName;


	public static guopanSDK getInstance() {
		if (instance == null) instance = new guopanSDK();
		return instance;
	}

	@Override
	protected void parseSDKParams(SDKParams params) {

		if(params.contains("guopanAPPID")) {
			mGuopanAPPID = params.getString("guopanAPPID");
		}
		if (params.contains("guopanAPPkey")) {
			mGuopanAPPkey = params.getString("guopanAPPkey");
		}
		if (params.contains("activeUrl")) {
			// For example "a/b/c.php" becomes "a/b/", and a value without any slash becomes an
			// empty string because lastIndexOf returns -1.
			hostUrl = params.getString("activeUrl");
			// 只保留到最后一个斜杠为止的地址
			hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
		}
	}

	@Override
	protected void initSDK(Activity activity) {
		// Kept for later toasts, the payment's mCurrentActivity, the upload callback's UI thread
		// and the app name lookup.
		this.activity = activity;
		// mGpApi is only set when this callback runs, so until then login is blocked by isSucess
		// and exit does nothing, but logout, onAntiAddiction and submitExtraData call mGpApi
		// directly.
		GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
			@Override
			public void onCallBack(IGPApi gpapi) {
				mGpApi = gpapi;
				mGpApi.setLogOpen(true);
				mGpApi.onCreate(activity);
				// Uses the id and key from parseSDKParams, so those must already be set when this
				// callback runs.
				mGpApi.initSdk(activity, mGuopanAPPID, mGuopanAPPkey, mInitObsv);
			}
		});
	}



	private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv(){
		@Override
		public void onInitFinish(GPSDKInitResult result) {
			// Code 0 reports init result 1 and opens login. Codes 1 to 3 report 2, and any other
			// code reports nothing, so the caller is never told.
			switch (result.mInitErrCode){

				case 0:
					_65SDK.getInstance().onInitResult(1, "init success");
					isSucess = true;
					// Every handler of this callback is empty, so no activity lifecycle event is
					// passed on to mGpApi.
					_65SDK.getInstance().setActivityCallback(new IActivityCallback() {
						@Override
						public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {

						}

						@Override
						public void onCreate(Bundle savedInstanceState, Activity activity) {

						}

						@Override
						public void onStart(Activity activity) {

						}

						@Override
						public void onPause(Activity activity) {

						}

						@Override
						public void onResume(Activity activity) {

						}

						@Override
						public void onNewIntent(Intent intent, Activity activity) {

						}

						@Override
						public void onStop(Activity activity) {

						}

						@Override
						public void onDestroy(Activity activity) {

						}

						@Override
						public void onRestart(Activity activity) {

						}

						@Override
						public void onBackPressed(Activity activity) {

						}

						@Override
						public void onConfigurationChanged(Configuration newConfig, Activity activity) {

						}
					});
					break;

				case 1:
					_65SDK.getInstance().onInitResult(2, "init fail");
					break;

				case 2:
					_65SDK.getInstance().onInitResult(2, "init fail");
					break;

				case 3:
					_65SDK.getInstance().onInitResult(2, "init fail");
					break;

				default:
					break;
			}
		}
	};


	@Override
	public void login(Activity activity) {
		// Before a successful init only a toast is shown, and the login request is not queued for
		// later.
		if(isSucess) {
			mGpApi.login(activity, mUserObsv);
		}else{
			Toast.makeText(this.activity, "正在初始化中...", Toast.LENGTH_SHORT).show();
		}
	}

	private IGPUserObsv mUserObsv = new IGPUserObsv() {

		@Override
		public void onFinish(GPUserResult userResult) {
			switch(userResult.mErrCode) {

				case 0:
					// Only read after error code 0, because the uin and token come from mGpApi's
					// own login state.
					mLoginUin = mGpApi.getLoginUin();
					mLoginToken = mGpApi.getLoginToken();

					JSONObject json = new JSONObject();
					try {
						json.put("loginUin",mLoginUin);
						json.put("loginToken",mLoginToken);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// The JSON string goes through ParamsUtil.loginMap and is posted to loginUrl.
					// Its reply goes to a plain AsynTaskDelegateBase, and this observer itself
					// calls no onLoginResult on success.
					ReqTask signReqTask = new ReqTask(new AsynTaskDelegateBase(), ParamsUtil.loginMap(json.toString()), loginUrl);
					signReqTask.execute();

					break;

				case 1:
					// Code 1 reports login result 5, with "1" before the GP result text. Other
					// codes report nothing.
					_65SDK.getInstance().onLoginResult(5,"1"+ userResult.toString());
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void pay(final Activity context, final PayParams params) {
		GPSDKGamePayment payParam = new GPSDKGamePayment();
		// The price also serves as the fallback name and id. For example price 6 gives mItemName
		// "6.0元宝" and mItemId "6.0".
		payParam.mItemPrice = Float.valueOf(params.getPrice());

		// 获取商品的ID
		String productId = params.getProductId();

		// Product name wins, then the description, then a label built from the price. The check
		// map below keeps this order but uses its own fallback label.
		if (!TextUtils.isEmpty(params.getProductName())) {
			payParam.mItemName = params.getProductName();
			payParam.mPaymentDes = params.getProductName();
		} else if (!TextUtils.isEmpty(params.getProductDesc())) {
			payParam.mItemName = params.getProductDesc();
			payParam.mPaymentDes = params.getProductDesc();
		} else {
			payParam.mPaymentDes = payParam.mItemPrice + "元宝";
			payParam.mItemName = payParam.mItemPrice + "元宝";
		}
		// 没有商品ID时用价格代替
		if (TextUtils.isEmpty(productId)) {
			payParam.mItemId = String.valueOf(payParam.mItemPrice);
		} else {
			payParam.mItemId = productId;
		}

		// 购买数量不大于0时按1处理
		int buyNum = params.getBuyNum();

		if (buyNum <= 0) {
			payParam.mItemCount = 1;
		} else {
			payParam.mItemCount = buyNum;
		}

		if (gid.equals("670")||gid.equals("682")) {
			// 这些游戏的购买数量固定为1
			payParam.mItemCount = 1;
		}

		String roleId = params.getRoleId();
		String roleName = params.getRoleName();

		// 角色ID为空时使用随机ID
		int playerNumber = new Random().nextInt(100);

		// nextInt(100) gives 0 to 99, so a missing role id becomes "player0" to "player99".
		if (TextUtils.isEmpty(roleId)) {
			payParam.mPlayerId = "player" + playerNumber;
		} else {
			payParam.mPlayerId = roleId;
		}

		// 0 to 25 added to 'a' gives 'a' to 'z'. For example 2 gives "playerc".
		int letterIndex = new Random().nextInt(26);
		String letter = String.valueOf((char)(letterIndex+'a'));
		if (TextUtils.isEmpty(roleName)) {
			payParam.mPlayerNickName = "player" + letter;
		} else {
			payParam.mPlayerNickName = roleName;
		}

		payParam.mCurrentActivity = activity;

		//合作商自己生成的订单号

		payParam.mSerialNumber = params.getOrderID();
		//合作商自己的附言
		payParam.mReserved = params.getExtension();

		// The GP payment takes server data straight from PayParams, while the check map below
		// falls back to the stored submitExtraData values.
		payParam.mServerId = params.getServerId();
		payParam.mServerName = params.getServerName();
		payParam.mRate = params.getRatio();
		// Request fields sent to check_pay.php. Its reply decides whether mGpApi.buy is called at
		// all.
		Map<String, String> param = new HashMap<String, String>();

		param.put("ctype", "guopan");
		param.put("gid",gid);
		param.put("orderId", params.getOrderID());
		param.put("other", params.getExtension());//合作商自定义的附言
		param.put("productID", params.getProductId());//合作商游戏内对应商品ID
		param.put("price", params.getPrice()+"");//充值金额（元）

		if (!TextUtils.isEmpty(params.getProductName())) {
			param.put("productName",params.getProductName());
			param.put("productDesc",params.getProductName());
		} else if (!TextUtils.isEmpty(params.getProductDesc())) {
			param.put("productName",params.getProductDesc());
			param.put("productDesc",params.getProductDesc());
		} else {
			param.put("productName","砖石");
			param.put("productDesc","砖石");
		}

		// Each of these four fields falls back to the stored value. mServerID is an int, so it
		// becomes "0" before any submit, and the null strings become "null".
		if (!TextUtils.isEmpty(params.getServerId())) {
			param.put("serverid",params.getServerId());
		} else {
			param.put("serverid",mServerID+"");
		}

		if (!TextUtils.isEmpty(params.getServerName())) {
			param.put("servername",params.getServerName());
		} else {
			param.put("servername",mServerName+"");
		}

		if (!TextUtils.isEmpty(params.getRoleId())) {
			param.put("roleid",params.getRoleId());
		} else {
			param.put("roleid",mRoleID+"");
		}

		if (!TextUtils.isEmpty(params.getRoleName())) {
			param.put("rolename",params.getRoleName());
		} else {
			param.put("rolename",mRoleName+"");
		}

		// payParam is captured here and is only handed to mGpApi.buy once the server's reply has
		// been parsed.
		ReqTask signReqTask = new ReqTask(new AsynTaskDelegate() {

			@Override
			public void execute(String content) {
				try {
					JSONObject json = new JSONObject(content);
					String code = json.optString("code");
					// The purchase opens only when the server answers code "0". Any other code
					// shows a toast instead, and onPayResult is not called. Unparseable content
					// is caught and logged, and reported as a failed payment (11).
					if ("0".equals(code)) {
						mGpApi.buy(payParam, mPayObsv);
					}else{
						Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
					_65SDK.getInstance().onPayResult(11, "支付失败" + e);
				}
			}
		}, param, hostUrl + "check_pay.php");
		signReqTask.execute();
	}

	@Override
	public void logout(Activity activity) {
		// Logout result 8 is reported right after the call, without waiting for any GP callback.
		mGpApi.logout();
		_65SDK.getInstance().onLogoutResult(8,"logout");
	}

	@Override
	public void showSdkFloatWindow() {

	}

	@Override
	public void hideSdkFloatWindow() {

	}

	@Override
	public void onAntiAddiction() {
		// Reports only when the query's mErrCode is 0. A certified user aged 18 or over gives 40,
		// a certified younger user gives 41 (for example age 17), and an uncertified user gives
		// 47. A nonzero error code reports nothing.
		mGpApi.queryCertInfo(new IGPQueryCertInfoObsv() {

			@Override
			public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {

				if (gpQueryCertResult.mErrCode == 0) {
					if (gpQueryCertInfo.mHasCertified) {
						if (gpQueryCertInfo.mAge >= 18) {
							_65SDK.getInstance().onAntiAddiction(40, "已成年");
						} else {
							_65SDK.getInstance().onAntiAddiction(41, "未成年");
						}
					} else {
						_65SDK.getInstance().onAntiAddiction(47, "未实名");
					}

				}

			}
		});
	}

	@Override
	public void exit() {
		// Before the API factory's callback there is no API to ask yet.
		if (mGpApi != null) {
			mGpApi.exit(mExitObsv);
		}
	}

	private IGPPayObsv mPayObsv = new IGPPayObsv(){
		@Override
		public void onPayFinish(GPPayResult result) {
			// A null result reports nothing, so the caller gets no pay result in that case.
			if(result != null)
			{
				// Codes 0 and 7 both report success (10). Every other code, including unlisted
				// ones, reports 11 with the GP result text added.
				switch(result.mErrCode)
				{
					case -2:
						_65SDK.getInstance().onPayResult(11,"支付失败-2"+ result.toString());
						break;

					case -1:
						_65SDK.getInstance().onPayResult(11,"支付失败-1"+ result.toString());
						break;

					case 0:
						_65SDK.getInstance().onPayResult(10,"支付成功");
						break;

					case 1:
						_65SDK.getInstance().onPayResult(11,"支付失败1"+ result.toString());
						break;

					case 2:
						_65SDK.getInstance().onPayResult(11,"支付失败2"+ result.toString());
						break;

					case 3:
						_65SDK.getInstance().onPayResult(11,"支付失败3"+ result.toString());
						break;

					case 4:
						_65SDK.getInstance().onPayResult(11,"支付失败4"+ result.toString());
						break;

					case 5:
						_65SDK.getInstance().onPayResult(11,"支付失败5"+ result.toString());
						break;

					case 6:
						_65SDK.getInstance().onPayResult(11,"支付失败6"+ result.toString());
						break;

					case 7:
						_65SDK.getInstance().onPayResult(10,"支付成功");
						break;

					case 8:
						_65SDK.getInstance().onPayResult(11,"支付失败8"+ result.toString());
						break;

					case 9:
						_65SDK.getInstance().onPayResult(11,"支付失败9"+ result.toString());
						break;

					case 1000:
						_65SDK.getInstance().onPayResult(11,"支付失败1000"+ result.toString());
						break;

					default:
						_65SDK.getInstance().onPayResult(11,"支付失败"+ result.toString());
						break;
				}

			}

		}
	};

	/**
	 * Role level from the last submitExtraData. It starts empty, so the first report is sent as
	 * type 102.
	 */
	String lv = "";
	private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv(){

		@Override
		public void onUploadFinish(final GPUploadPlayerInfoResult upResult) {
			// The result is handled on the UI thread. Its code-0 branch is empty, so no outcome is
			// reported either way.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(upResult.mResultCode == 0) {

					}
				}
			});

		}
	};

	@Override
	public void switchLogin() {
		// Only reports account switch 35 and makes no call to mGpApi.
		_65SDK.getInstance().onSwitchAccount(35, "switch");

	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		subRoleMsg(extraData);
		// Stored before the upload so that later pay calls can use them as fallbacks.
		mServerID = extraData.getServerID();
		mServerName = extraData.getServerName();
		mRoleName = extraData.getRoleName();

		Random random = new Random();
		GPSDKPlayerInfo uploadInfo = new GPSDKPlayerInfo();

		// 首次上报为创建角色，等级变化为升级，否则为进入游戏
		if (lv == null || lv.equals("")) {
			// Levels "1", "1", "2" in turn give types 102, 100 and 101. If the first level is
			// empty, lv stays empty and the next submit is again 102.
			uploadInfo.mType = 102;
			lv = extraData.getRoleLevel();
		} else {
			if (!lv.equals(extraData.getRoleLevel())) {
				uploadInfo.mType = 101;
				lv = extraData.getRoleLevel();
			} else {
				uploadInfo.mType = 100;
				lv = extraData.getRoleLevel();
			}
		}

		if (TextUtils.isEmpty(lv)) {
			// nextInt(10) gives 0 to 9, so an empty level is sent as "99" to "108".
			uploadInfo.mGameLevel = String.valueOf(99 + random.nextInt(10));
		} else {
			uploadInfo.mGameLevel = lv;
		}

		mRoleID = extraData.getRoleID();

		// 角色ID为空时使用随机ID
		if (TextUtils.isEmpty(mRoleID)) {
			// 'A' plus an int is int arithmetic, so this yields "guopan65" to "guopan91" rather
			// than a letter.
			uploadInfo.mPlayerId = "guopan" + ('A' + random.nextInt(27));
		} else {
			uploadInfo.mPlayerId = mRoleID;
		}

		// Concatenating with "" turns a null value into the text "null" instead of passing null
		// on.
		uploadInfo.mPlayerNickName = ""+extraData.getRoleName();
		uploadInfo.mServerId = String.valueOf(extraData.getServerID());
		uploadInfo.mServerName = ""+extraData.getServerName();
		uploadInfo.mGameVipLevel = ""+ extraData.getVipLevel();
		// The app's display name, looked up by its package name, is sent as the party name.
		uploadInfo.mPartyName = ""+Phoneuitl.getAppName(activity,activity.getPackageName());

		Log.e("GPApi","打算上报角色");
		Log.e("GPApi", uploadInfo.toString());

		// The upload finishes asynchronously in mGPUploadPlayerInfoObsv, so the log line below
		// marks the call returning, not the upload ending.
		mGpApi.uploadPlayerInfo(uploadInfo,mGPUploadPlayerInfoObsv);

		Log.e("GPApi","上报角色完成");

	}

	private IGPExitObsv mExitObsv = new IGPExitObsv(){

		@Override
		public void onExitFinish(GPExitResult result) {
			switch(result.mResultCode)
			{
				// Code 1 finishes the activity, reports the exit and kills the process. Code 6
				// means the exit dialog could not be shown. Other codes are ignored.
				case 1:
					context.finish();
					_65SDK.getInstance().onExit(34, "exit sucess");
					// The process is killed only after onExit has been reported, so the caller's
					// exit handling runs first.
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case 6:
					Toast.makeText(activity, "调用退出框失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}

		}};

}
