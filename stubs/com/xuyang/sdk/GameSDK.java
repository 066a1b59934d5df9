// Stand-in for the XY user centre SDK (sign-in and billing): the entry point the XY channel
// adapter calls. Login signs in the account a caller set on UserModel; pay only keeps the request
// and answers unpaid.
package com.xuyang.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuyang.sdk.bean.GameData;
import com.xuyang.sdk.bean.PayParams;
import com.xuyang.sdk.interfaces.ISdkListener;
import com.xuyang.sdk.model.UserModel;

public class GameSDK {

    private static GameSDK instance;

    private ISdkListener listener;
    private int realInfoCode;
    private PayParams payParams;
    private GameData gameData;
    private boolean floatButtonShowing;
    private boolean resumed;

    public static GameSDK getInstance() {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }

    /** Answers 13 (init success) when an app id is given, else 14. */
    public void init(Activity activity, String aid, ISdkListener listener) {
        this.listener = listener;
        if (TextUtils.isEmpty(aid)) {
            listener.onInitCallback(14, "init fail: no aid");
        } else {
            listener.onInitCallback(13, "init success");
        }
    }

    public void setSDKListener(ISdkListener listener) {
        this.listener = listener;
    }

    public ISdkListener getSDKListener() {
        return listener;
    }

    /** Signs in the account set on UserModel (uid and token); the answer comes on the main thread. */
    public void login(String aid) {
        final UserModel model = UserModel.getInstance();
        model.setLogin(!TextUtils.isEmpty(model.getUid()) && !TextUtils.isEmpty(model.getToken()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoginCallback(model);
            }
        });
    }

    public int getRealInfoCode() {
        return realInfoCode;
    }

    public void setRealInfoCode(int realInfoCode) {
        this.realInfoCode = realInfoCode;
    }

    public void onqueryAntiAddictionCallback(int code, String msg) {
        listener.onqueryAntiAddictionCallback(code, msg);
    }

    /** Keeps the request; no payment is made, so onPayCallback is not called. */
    public void pay(Activity activity, PayParams params) {
        this.payParams = params;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void showFloatButton(Activity activity) {
        floatButtonShowing = true;
    }

    public void hideFloatButton() {
        floatButtonShowing = false;
    }

    public boolean isFloatButtonShowing() {
        return floatButtonShowing;
    }

    public void onSDKResume() {
        resumed = true;
    }

    public void onSDKPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void uploadGameData(GameData data) {
        this.gameData = data;
    }

    public GameData getGameData() {
        return gameData;
    }
}
