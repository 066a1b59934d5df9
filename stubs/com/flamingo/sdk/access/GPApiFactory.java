// Stand-in for the Guopan SDK (sign-in and billing): creates the API and hands it to the game's callback.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {

    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(new GPApi());
    }
}
