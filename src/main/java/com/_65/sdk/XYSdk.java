/*
 * Connects the game to the GameSDK user center as an _65SDK adapter, turning GameSDK callbacks
 * into _65SDK result codes and ad-platform events. parseSDKParams fills aid, hostUrl, mBuyNumber
 * and the small-account flag, and initSDK passes aid to GameSDK.init, so the parameters need to be
 * parsed first. After a GameSDK login, onLoginCallback may query real-name status to set
 * mAgeLevel, then sendLogin posts the login to loginUrl; the reply triggers a play-time check and
 * an ad login. A single-thread scheduler posts WHAT_START every mDelay seconds to a main-looper
 * handler, which shows a logout notice when the server returns allow_login "0". Payments go
 * through GameSDK, and onPayCallback polls the order-status endpoint so each paid order is
 * reported to the ad platform once per process.
 */
package com._65.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com._65.sdk.adPlatform.ThreeAdPlatfrom;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils.SharedPreferencesHelper;
import com._65.sdk.utils._65HttpUtils;
import com.xuyang.sdk.GameSDK;
import com.xuyang.sdk.bean.GameData;
import com.xuyang.sdk.interfaces.ISdkListener;
import com.xuyang.sdk.model.UserModel;
import com.xuyang.sdk.utils.http.HttpUtil;
import com.xuyang.sdk.utils.http.NetHttpUtil;
import com.xuyang.sdk.utils.res.ResourceUtil;
import com.xuyang.sdk.utils.toast.ToastUtil;
import com.xuyang.sdk.view.dialog.NoticeUserLogoutDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  XY用户中心对接
 */
public class XYSdk extends _65SDKAdapter2 {

    /**
     * Shared adapter returned by getInstance; it is created on the first call.
     */
    private static XYSdk instance;

    /**
     * Activity given to initSDK; dialogs, toasts, HTTP helpers and the float button all use it.
     */
    private Activity mActivity;

    /**
     * Message code that makes mHandler run one play-time check.
     */
    private static final int WHAT_START = 0;

    /**
     * Latest non-empty order id that onPayCallback accepts; in this class it is only written and
     * logged.
     */
    private String payOrderfId;

    private Integer sendCount = 0;

    /**
     * Order ids already reported through adPayComplete. Every reporting path checks contains
     * before add, so one order is reported at most once per process.
     */
    private ArrayList<String> payOrder = new ArrayList<String>();

    /**
     * User id from the latest successful GameSDK login. It is sent to the certification query, to
     * the play-time check and as 65_uid in the login body.
     */
    private String mCuid;

    /**
     * Scheduler that runs logoutRunnble; the exit dialog's OK button shuts it down.
     */
    private ScheduledExecutorService mService;

    /**
     * Seconds between play-time checks, 180. The login body sends it as the string "180", which is
     * also the literal passed to getGameLimitTime.
     */
    private long mDelay = 3 * 60;

    /**
     * Age level from the certification reply: 0 when age is 0, otherwise age_level (9 if that key
     * is missing). It stays 0 when no certification query is made.
     */
    private int mAgeLevel;

    /**
     * App id from the "aid" parameter, passed to GameSDK init, login and pay, and to the play-time
     * check.
     */
    private String aid;

    /**
     * Value of "TTBUYNumber"; while it is null or empty, onPayCallback does not poll order status.
     */
    private String mBuyNumber;

    /**
     * Base for the order-status query: activeUrl cut just after its last slash.
     */
    private String hostUrl;

	/**
	 * Role data from the latest submitExtraData; pay reads server and role fields from it when
	 * PayParams leaves them empty.
	 */
	private UserExtraData mExtraData;

    private AlertDialog mAlertDialog;

    private Boolean mIsShowSmallAccount;

    /**
     * The one logout-notice dialog, replaced only when its owner activity is no longer mActivity.
     */
    private NoticeUserLogoutDialog useLogout;

    /**
     * Bound to the main looper so the dialog created in the HTTP callback belongs to the UI
     * thread, even though the tick comes from the scheduler thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case WHAT_START:
                    // The check is skipped while _65SDK reports uid "0" or GameSDK's real-info
                    // code is anything but 1.
                    if (!TextUtils.equals("0", _65SDK.getInstance().getUid()) && TextUtils.equals("1", String.valueOf(GameSDK.getInstance().getRealInfoCode()))) {
                        // Sends aid, mCuid, the age level as text and "180", the same number of
                        // seconds as mDelay.
                        HttpUtil.getGameLimitTime(mActivity, aid, mCuid, String.valueOf(mAgeLevel), "180", new NetHttpUtil.DataCallback<JSONObject>() {
                            @Override
                            public void callbackError(String message) {
                            }

                            @Override
                            public void callbackSuccess(JSONObject jsonObject) {
                                // Only a reply with code "0" is acted on; any other code leaves
                                // the session alone.
                                String code = jsonObject.optString("code");
                                if (TextUtils.equals("0", code)) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String allowlogin = data.optString("allow_login");
                                    // allow_login 为 0 时提示用户下线
                                    if (TextUtils.equals("0", allowlogin)) {
                                        // One dialog is kept for the activity, so a tick that gets
                                        // allow_login "0" while it is showing adds no other.
                                        if (useLogout == null || useLogout.getOwnerActivity() != mActivity) {
                                            useLogout = new NoticeUserLogoutDialog(mActivity);
                                        }
                                        if (!useLogout.isShowing()) {
                                            useLogout.show();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static XYSdk getInstance() {
        if (instance == null) {
            instance = new XYSdk();
        }
        return instance;
    }

    /**
     * Runs on the scheduler thread and only posts WHAT_START, so the request and the dialog are
     * started from the main looper.
     */
    private Runnable logoutRunnble = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(WHAT_START);
        }
    };

    /**
     * Each key is optional; a missing key leaves its field as it was.
     */
    @Override
    protected void parseSDKParams(SDKParams sdkParams) {
        if (sdkParams.contains("TTBUYNumber")) {
            mBuyNumber = sdkParams.getString("TTBUYNumber");
        }

        if (sdkParams.contains("activeUrl")) {
            String hostUrl = sdkParams.getString("activeUrl");
            // Keeps everything up to and including the last slash, e.g. "a/b/c.php" becomes
            // "a/b/"; with no slash, lastIndexOf gives -1, so the result is "".
            this.hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }

        if (sdkParams.contains("aid")) {
            aid = sdkParams.getString("aid");
        }

        if (sdkParams.contains("isShowSmallAccount")) {
            // Stored as a Boolean object, so it stays null when the key is absent.
            mIsShowSmallAccount = sdkParams.getBoolean("isShowSmallAccount");
        }
    }

    @Override
    protected void initSDK(final Activity context) {
        // Stored before start(), because the first tick runs at once and the check reads
        // mActivity.
        mActivity = context;
        start();

        // GameSDK reports the init outcome through listener.onInitCallback.
        GameSDK.getInstance().init(context, aid, listener);
        // Registers the lifecycle forwarding to GameSDK and the ad platform defined in
        // iActivityCallback.
        _65SDK.getInstance().setActivityCallback(iActivityCallback);
        GameSDK.getInstance().setSDKListener(listener);
    }

    public static void getTTResight() {

    }

    @Override
    public void login(Activity context) {
        // The outcome comes back through listener.onLoginCallback.
        GameSDK.getInstance().login(aid);
    }

    @Override
    public void pay(Activity context, PayParams payParams) {
        // Converts the adapter's PayParams into GameSDK's own PayParams type.
        com.xuyang.sdk.bean.PayParams params = new com.xuyang.sdk.bean.PayParams();
        params.setPrice(payParams.getPrice());

        String serverID = payParams.getServerId();

        // Server id, role id, role name and server name each come from payParams when non-empty,
        // otherwise from mExtraData.
        if (!TextUtils.isEmpty(serverID)){
            params.setServerId(serverID);
        } else {
            // Server id is numeric in UserExtraData; appending "" turns it into text.
            params.setServerId(mExtraData.getServerID() + "");
        }
        String roleId = payParams.getRoleId();

        if (!TextUtils.isEmpty(roleId)){
            params.setRoleId(roleId);
        } else {
            params.setRoleId(mExtraData.getRoleID());
        }

        String suserName = payParams.getRoleName();

        if (!TextUtils.isEmpty(suserName)){
            params.setRoleName(suserName);
        } else {
            params.setRoleName(mExtraData.getRoleName());
        }

        String servername = payParams.getServerName();

        if (!TextUtils.isEmpty(servername)){
            params.setServerName(servername);
        } else {
            params.setServerName(mExtraData.getServerName());
        }
        params.setProductName(payParams.getProductName());
        params.setProductDesc(payParams.getProductDesc());
        params.setExtension(payParams.getExtension());
        params.setOrderID(payParams.getOrderID());
        // Order channel type comes from the app_channel SDK parameter.
        params.setOrder_ctype(_65SDK.getInstance().getSDKParams().getString("app_channel"));
        params.setAid(aid);
        params.setCps_id(cpsId);
        params.setsUid(_65SDK.getInstance().getUid());
        params.setChannelId(_65SDK.getInstance().getChannelUserId());
        params.setsAppChannelName(_65SDK.getInstance().getAppChannelName());

        // The ad platform sees the pay click before GameSDK starts payment; completion is tracked
        // later in onPayCallback.
        ThreeAdPlatfrom.getInstance().adClickPay(payParams);

        GameSDK.getInstance().pay(context, params);
    }

    @Override
    public void logout(Activity context) {
        // Reports logout success (code 8) straight away without calling GameSDK.
        _65SDK.getInstance().onLogoutResult(8, "logout sucess");
    }

    @Override
    public void exit() {
        showExitGameAlert();
    }

    private void showExitGameAlert() {
        // The layout is set on the window after show(), because AlertDialog installs its own
        // content when first shown and would replace one set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        // Not cancelable, so only the two buttons close it.
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(ResourceUtil.getLayoutId(mActivity, "xy_exitg_ame_dialog"));

        Button okButton = window.findViewById(ResourceUtil.getId(mActivity, "btn_ok"));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: report the exit to ads, stop the play-time scheduler, finish the
                // activity, then kill the process.
                ThreeAdPlatfrom.getInstance().adExitApp(mActivity);
                mService.shutdown();
                mActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        Button cancelButton = window.findViewById(ResourceUtil.getId(mActivity, "btn_cancel"));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the game keeps running.
                dlg.cancel();
            }
        });
    }

    @Override
    public void showSdkFloatWindow() {
        // Called on the caller's thread, while hiding is posted to the main thread.
        GameSDK.getInstance().showFloatButton(mActivity);
    }

    @Override
    public void hideSdkFloatWindow() {
        _65SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameSDK.getInstance().hideFloatButton();
            }
        });
    }

    @Override
    public void onAntiAddiction() {
        // Reports adult status (40) at once, with no query.
        _65SDK.getInstance().onAntiAddiction(40, "已成年");
    }

    @Override
    public void switchLogin() {
        // Reports a completed account switch with code 35.
        _65SDK.getInstance().onSwitchAccount(35, "switch sucess");
    }

    /**
     * Receives every GameSDK callback and translates it into _65SDK result codes or ad-platform
     * events.
     */
    ISdkListener listener = new ISdkListener() {
        /**
         * 初始化结果回调
         * @param code 返回code码
         * @param msg  返回msg信息
         */
        @Override
        public void onInitCallback(int code, String msg) {
            // Only code 13 means success: it records the destroy-status flag as true, then reports
            // init result 1; any other code reports 2.
            if (code == 13) {
                SharedPreferencesHelper.getInstance().setAppDestoryStatus(_65Application.getInstance(), true);
                _65SDK.getInstance().onInitResult(1, "init success");
            } else {
                _65SDK.getInstance().onInitResult(2, "init fail");
            }
        }

        /**
         * 登录结果回调，登录成功后按实名状态上报登录
         * @param userModel 登录用户信息
         */
        @Override
        public void onLoginCallback(final UserModel userModel) {
            Log.e("devlog", Thread.currentThread() + "SHOW123");
			// The float button is shown on the main thread whether or not the login succeeded.
			_65SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("mainthread", Thread.currentThread() + "SHOW");
                    GameSDK.getInstance().showFloatButton(mActivity);
                }
            });
            if  (userModel.isLogin()) {
                String newUser = userModel.getNew_user();
                JSONObject jsonObj = new JSONObject();
                // Saved before branching because the certification query and sendLogin both read
                // mCuid.
                mCuid = userModel.getUid();

                // With real-info code 0 the login is sent at once, keeping whatever mAgeLevel
                // already holds.
                if (TextUtils.equals("0", String.valueOf(GameSDK.getInstance().getRealInfoCode()))) {
                    sendLogin(userModel, newUser, jsonObj);
                } else {
                    // Otherwise the login is sent only after a certification reply with code "0";
                    // on an error only a toast is shown and no login result is reported.
                    HttpUtil.checkCertification(mActivity, mCuid, new NetHttpUtil.DataCallback<JSONObject>() {
                        @Override
                        public void callbackError(String message) {
                            ToastUtil.showToast(mActivity, "查询实名认证失败" + message);
                        }

                        @Override
                        public void callbackSuccess(JSONObject jsonObject) {
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if (TextUtils.equals("0", code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // A missing age defaults to 18, so it takes the age_level branch.
                                int age = data.optInt("age", 18);
                                // With age 0 the state reported is 47, and mAgeLevel is 0, the
                                // adult level.
                                if (age == 0) {
                                    mAgeLevel = 0;
                                    GameSDK.getInstance().onqueryAntiAddictionCallback(47, "已实名,已成年");
                                    sendLogin(userModel, newUser, jsonObj);
                                } else {
                                    // A missing age_level gives 9; level 0 is reported as 40
                                    // (adult), anything else as 41 (minor).
                                    mAgeLevel = data.optInt("age_level", 9);
                                    if (mAgeLevel == 0) {
                                        GameSDK.getInstance().onqueryAntiAddictionCallback(40, "已实名,已成年");
                                    } else {
                                        GameSDK.getInstance().onqueryAntiAddictionCallback(41, "已实名,未成年");
                                    }
                                    sendLogin(userModel, newUser, jsonObj);
                                }
                            } else {
                                ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
                            }
                        }
                    });
                }
            } else {
                // A GameSDK user that is not logged in is reported as login result 5.
                _65SDK.getInstance().onLoginResult(5,"login fail");
            }
        }

        /**
         * 注销结果回调
         * @param code 返回码，15表示注销成功
         * @param msg  返回msg信息
         */
        @Override
        public void onLogoutCallback(int code, String msg) {
			// Only code 15 is forwarded as logout success; other codes are ignored.
			if (code == 15) {
                _65SDK.getInstance().onLogoutResult(8, "logout sucess");
            }
        }

        /**
         * 充值成功
         * @param orderId 订单号
         */
        @Override
        public void onPayCallback(String orderId) {
            // Order polling runs only when TTBUYNumber was configured.
            if (!TextUtils.isEmpty(mBuyNumber) ) {
                try {
                    // Empty ids and the id "1" are not polled.
                    if (!TextUtils.isEmpty(orderId) && !orderId.equals("1")) {
                        payOrderfId = orderId;
                        Log.e("paylog", payOrderfId +"orderid");
                        // Queries the order once on a background thread and schedules retries from
                        // onPostExecute.
                        new JRTTPaySend(orderId).execute();
                        Log.e("paylog", "1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 切换账号
         */
        @Override
        public void onSwitchAccountCallback() {
			// The switch result is posted to the main thread.
			_65SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    _65SDK.getInstance().onSwitchAccount(35, "switch sucess");
                }
            });
        }

        /**
         * 是否实名注册信息
         * @param code
         * @param msg
         */
        @Override
        public void onqueryAntiAddictionCallback(int code, String msg) {
            // Maps 40, 41 and 47 to _65SDK anti-addiction results; other codes are ignored.
            switch (code) {
                case 40:
                    // 已成年
                    _65SDK.getInstance().onAntiAddiction(40, "已成年");
                    break;
                case 41:
                    // 未成年
                    _65SDK.getInstance().onAntiAddiction(41, "未成年");
                    break;
                case 47:
                    _65SDK.getInstance().onAntiAddiction(47, "未实名");
                    break;

            }
        }

        @Override
        public void onTTResightCallback() {
            // Forwards this GameSDK callback to the ad platform as a registration.
            ThreeAdPlatfrom.getInstance().adRegister();
        }
    };

    /**
     * Builds the login JSON body and sends it to loginUrl; the reply is handled by JRTTAsync.
     */
    private void sendLogin(UserModel userModel, String newUser, JSONObject jsonObj) {
        try {
            // mIsShowSmallAccount is a Boolean filled only when "isShowSmallAccount" is present;
            // if it is missing, small accounts are off.
            if (Boolean.TRUE.equals(mIsShowSmallAccount)) {
                jsonObj.put("65_token", userModel.getSmallToken());
                jsonObj.put("65_uid", userModel.getSmallUid());
            } else {
                jsonObj.put("65_token", userModel.getToken());
                jsonObj.put("65_uid", mCuid);
            }
            jsonObj.put("new_user", newUser);
            jsonObj.put("aid", aid);
            // ageLevel is 0 unless a certification reply set another level.
            jsonObj.put("ageLevel", mAgeLevel);
            jsonObj.put("timeLimit", mDelay + "");
            // isRealName carries GameSDK's real-info code as it stands.
            jsonObj.put("isRealName", GameSDK.getInstance().getRealInfoCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // loginMap wraps the JSON text together with the SDK parameters.
        ReqTask rt = new ReqTask(new JRTTAsync(),
                ParamsUtil.loginMap(jsonObj.toString(), _65SDK.getInstance().getSDKParams()),
                _65SDK.getInstance().getSDKParams().getString("loginUrl"));
        rt.execute();
    }

    /**
     * Parses a certification reply the same way as the login path but only updates mAgeLevel and
     * reports nothing.
     */
    private NetHttpUtil.DataCallback<JSONObject> checkIdCardkCallback = new NetHttpUtil.DataCallback<JSONObject>() {
        @Override
        public void callbackError(String message) {
            ToastUtil.showToast(mActivity, "查询实名认证失败" + message);
        }

        @Override
        public void callbackSuccess(JSONObject jsonObject) {
            String code = jsonObject.optString("code");
            String msg = jsonObject.optString("msg");
            if (TextUtils.equals("0", code)) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing age counts as 18, so age_level (default 9) is used.
                int age = data.optInt("age", 18);
                if (age != 0) {
                    mAgeLevel = data.optInt("age_level", 9);
                } else {
                    mAgeLevel = 0;
                }
            } else {
                ToastUtil.showToast(mActivity, "查询实名认证失败" + msg);
            }
        }
    };

    /**
     * Forwards resume and pause to GameSDK and the ad platform, and create and destroy to the ad
     * platform; the other lifecycle events do nothing.
     */
    IActivityCallback iActivityCallback = new IActivityCallback() {
        @Override
        public void onRestart(Activity activity) {

        }

        @Override
        public void onStart(Activity activity) {

        }

        @Override
        public void onStop(Activity activity) {

        }

        @Override
        public void onCreate(Bundle bundle, Activity activity) {
            ThreeAdPlatfrom.getInstance().adCreate(activity);
        }

        @Override
        public void onResume(Activity activity) {
            Log.e("devlog", "onResume");
            GameSDK.getInstance().onSDKResume();
            ThreeAdPlatfrom.getInstance().adReuse(activity);
        }

        @Override
        public void onPause(Activity activity) {
            Log.e("devlog", "onPause");
            GameSDK.getInstance().onSDKPause();
            ThreeAdPlatfrom.getInstance().adPause(activity);
        }

        @Override
        public void onBackPressed(Activity activity) {

        }

        @Override
        public void onDestroy(Activity activity) {
            ThreeAdPlatfrom.getInstance().adDestory(activity);
        }

        @Override
        public void onNewIntent(Intent data, Activity activity) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig, Activity mContext) {

        }
    };

    /**
     * Handles the login reply: after the base handling it runs one play-time check at once and
     * reports the login to the ad platform.
     */
    class JRTTAsync extends  AsynTaskDelegateBase {
        @Override
        public void execute(String result) {
            super.execute(result);
            // Without this post, the first check after login would wait up to 180 seconds for the
            // next tick.
            mHandler.sendEmptyMessage(WHAT_START);
            ThreeAdPlatfrom.getInstance().adLogin(_65SDK.getInstance().getUid());
        }
    }

    /**
     * Checks one order's payment status and reports it to the ad platform when paid, retrying
     * later if it is not yet settled.
     */
    @SuppressLint("StaticFieldLeak")
    class JRTTPaySend extends AsyncTask<Void, Void, String> {
        private String orderID;
        public JRTTPaySend(String _orderID) {
            orderID = _orderID;
        }
        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread: a GET to the order-status endpoint with order_num set to
            // the order id.
            Map<String, String> props = new HashMap<>();
            props.put("order_num", orderID);
            return _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", props);
        }

        @Override
        protected void onPostExecute(String s) {
            // An empty response ends the check with no retry.
            if (!TextUtils.isEmpty(s)){
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if (code.equals("0")){
                        JSONObject payResultDataJsonObject = jsonObject.getJSONObject("data");
                        int order_status = payResultDataJsonObject.getInt("order_status");
                        Log.e("paylog", "pay order_status" + order_status + "\t orderid:" + orderID);
                        // Status 1 or 2 counts as paid; the event is "id=money", e.g. order "A1"
                        // with money "6.00" gives "A1=6.00".
                        if ((order_status == 1) || (order_status == 2)){
                            String out_money = payResultDataJsonObject.getString("order_money");
                            if (!payOrder.contains(orderID)) {
                                Log.e("paylog", "pay sucesss" + out_money);
                                payOrder.add(orderID);
                                String event = orderID + "=" + out_money;
                                ThreeAdPlatfrom.getInstance().adPayComplete(event);
                            }
                        } else if (order_status == 0) {
                            for (int i = 3; i < 19; i = i+3){
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runnable runs on the main looper, so the network
                                        // call is moved to a new thread.
                                        synchronized (orderID) {
                                            Log.e("paylog", "0" + " \t" + " orderid:" + orderID);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Map<String, String> props = new HashMap<>();
                                                    props.put("order_num", orderID);
                                                    String result = _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", props);
                                                    if (!TextUtils.isEmpty(result)) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);
                                                            String code = jsonObject.getString("code");
                                                            if (code.equals("0")) {
                                                                JSONObject payResultDataJsonObject = jsonObject.getJSONObject("data");
                                                                int order_status = payResultDataJsonObject.getInt("order_status");
                                                                if ((order_status == 1) || (order_status == 2)) {
                                                                    String out_money = payResultDataJsonObject.getString("order_money");
                                                                    // All six rechecks still run after one reports
                                                                    // payment; this check keeps the event from being
                                                                    // sent again.
                                                                    if (!payOrder.contains(orderID)) {
                                                                        Log.e("paylog", "pay sucesss" + out_money);
                                                                        payOrder.add(orderID);
                                                                        String event = orderID + "=" + out_money;
                                                                        ThreeAdPlatfrom.getInstance().adPayComplete(event);
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                    mHandler.removeCallbacks(this);
                                                }
                                            }).start();
                                        }
                                    }
                                }, 60000 * i);
                            }
                        }
                    } else if (code.equals("-1")){
                        for (int i = 3; i < 19; i= i+3) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (orderID) {
                                        Log.e("paylog", "2" + " \t" + " orderid:" + orderID);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Map<String, String> props = new HashMap<>();
                                                props.put("order_num", orderID);
                                                String result = _65HttpUtils.httpGet(hostUrl + "api/common/1.0.0/query_order_mgame.php", props);
                                                Log.e("paylog", "pay result" + result + "\t" + " orderid:" + orderID);
                                                if (!TextUtils.isEmpty(result)) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(result);
                                                        String code = jsonObject.getString("code");
                                                        Log.e("paylog", "pay resultCode" + code + "\t" + " orderid:" + orderID);
                                                        if (code.equals("0")) {
                                                            JSONObject payResultDataJsonObject = jsonObject.getJSONObject("data");
                                                            int order_status = payResultDataJsonObject.getInt("order_status");
                                                            Log.e("paylog", "pay order_status" + order_status + "\t" + " orderid:" + orderID);
                                                            if ((order_status == 1) || (order_status == 2)) {
                                                                String out_money = payResultDataJsonObject.getString("order_money");
                                                                if (!payOrder.contains(orderID)) {
                                                                    Log.e("paylog", "pay sucesss" + out_money);
                                                                    payOrder.add(orderID);
                                                                    String event = orderID + "=" + out_money;
                                                                    ThreeAdPlatfrom.getInstance().adPayComplete(event);
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                                mHandler.removeCallbacks(this);
                                            }
                                        }).start();
                                    }
                                }
                            }, 60000 * i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reuses the scheduler unless it is missing or shut down, as after the exit dialog.
     */
    public void start() {
        if (mService == null || mService.isShutdown()) {
            mService = Executors.newScheduledThreadPool(1); // 创建一个线程池
        }

        // First run at once, then mDelay seconds after each run ends; each call to start adds
        // another schedule of logoutRunnble.
        mService.scheduleWithFixedDelay(logoutRunnble, 0, mDelay, TimeUnit.SECONDS);
    }

    /**
     * Keeps the data for pay's fallbacks, uploads server and role info to GameSDK, then passes the
     * data to subRoleMsg.
     */
    @Override
    public void submitExtraData(UserExtraData extraData) {
        this.mExtraData = extraData;
        GameData data = new GameData();
        data.setServerName(extraData.getServerName());
        data.setServerId(extraData.getServerID() + "");
        data.setRoleLevel(extraData.getRoleLevel());
        data.setRoleName(extraData.getRoleName());
        GameSDK.getInstance().uploadGameData(data);
        subRoleMsg(extraData);
    }
}
