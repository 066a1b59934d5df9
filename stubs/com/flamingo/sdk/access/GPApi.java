// Stand-in for the Guopan SDK (sign-in and billing): the API object GPApiFactory hands out.
// Login signs in the account a caller set with setAccount; buy answers unpaid (-1) unless a caller
// set the next pay result with setNextPayResult; queryCertInfo answers the certification a caller
// set with setCertInfo (default: not certified). Observers answer at once on the calling thread.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public class GPApi implements IGPApi {

    private static final String TAG = "GPApi";

    private static String sAccountUin;
    private static String sAccountToken;
    private static Integer sNextPayResult;
    private static boolean sHasCertified;
    private static int sAge;
    private static GPSDKGamePayment sLastPayment;
    private static GPSDKPlayerInfo sLastPlayerInfo;

    private String mLoginUin;
    private String mLoginToken;

    /** The player's account, signed in by the next login (null clears it). */
    public static void setAccount(String uin, String token) {
        sAccountUin = uin;
        sAccountToken = token;
    }

    /** The result code the next buy answers (0 or 7 = paid); after that buy answers unpaid again. */
    public static void setNextPayResult(int errCode) {
        sNextPayResult = errCode;
    }

    public static void setCertInfo(boolean hasCertified, int age) {
        sHasCertified = hasCertified;
        sAge = age;
    }

    public static GPSDKGamePayment getLastPayment() {
        return sLastPayment;
    }

    public static GPSDKPlayerInfo getLastPlayerInfo() {
        return sLastPlayerInfo;
    }

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 1 : 0;
        Log.d(TAG, "initSdk " + result);
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Activity activity, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        if (TextUtils.isEmpty(sAccountUin) || TextUtils.isEmpty(sAccountToken)) {
            result.mErrCode = 1;
        } else {
            mLoginUin = sAccountUin;
            mLoginToken = sAccountToken;
            result.mErrCode = 0;
        }
        Log.d(TAG, "login " + result);
        obsv.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        return mLoginUin;
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        sLastPayment = payment;
        GPPayResult result = new GPPayResult();
        result.mErrCode = sNextPayResult == null ? -1 : sNextPayResult;
        sNextPayResult = null;
        Log.d(TAG, "buy " + result);
        obsv.onPayFinish(result);
    }

    @Override
    public void logout() {
        mLoginUin = null;
        mLoginToken = null;
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
        GPQueryCertResult result = new GPQueryCertResult();
        result.mErrCode = 0;
        GPQueryCertInfo info = new GPQueryCertInfo();
        info.mHasCertified = sHasCertified;
        info.mAge = sAge;
        obsv.onQueryCertInfoFinish(result, info);
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        obsv.onExitFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        sLastPlayerInfo = info;
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = 0;
        obsv.onUploadFinish(result);
    }
}
