// Stand-in for the XY user centre SDK (sign-in and billing): the callbacks it makes to a game.
package com.xuyang.sdk.interfaces;

import com.xuyang.sdk.model.UserModel;

public interface ISdkListener {

    void onInitCallback(int code, String msg);

    void onLoginCallback(UserModel userModel);

    void onLogoutCallback(int code, String msg);

    void onPayCallback(String orderId);

    void onSwitchAccountCallback();

    void onqueryAntiAddictionCallback(int code, String msg);

    void onTTResightCallback();
}
