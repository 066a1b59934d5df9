/*
 * Public entry point of the SDK: initPaySdk must run before startPay, since startPay refuses to
 * proceed while AppContext holds no context. Init silences the internal Logger, ties SdkLog output
 * to isDebug and stores the application context, and startPay then hands the request to
 * PayLauncher.
 */
package cn.velrivik.sdkpay.api;

import pay.PayLauncher;
import common.AppContext;
import common.SdkLog;
import log.Logger;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.velrivik.sdkpay.bean.ReqPayInfo;

public class SumPaySdk {

    /**
     * sdk提供初始化方法
     */

    public static void initPaySdk(Context mContext, boolean isDebug) {
        Logger.setEnabled(false);//关闭日志打印
        SdkLog.setEnabled(isDebug);
        if(mContext==null){
            throw new NullPointerException("context is null");
        }
        AppContext.setContext(mContext);
        SdkLog.print("sumpay sdk init success!");
    }

    /**
     * sdk发起支付的支付方法
     */

    public static void startPay(@NonNull final ReqPayInfo payInfo) {
        if(AppContext.getContext()==null){
            throw new NullPointerException("you must init sdk first");
        }
        PayLauncher.launch(payInfo);
    }
}
