/*
 * Holds one process-wide application context, which SumPaySdk.initPaySdk sets and the payment and
 * toast code reads.
 */
package common;

import android.content.Context;

import log.Logger;

/**
 * 全局变量
 */
public class AppContext {

    public static Context context;

    /**
     * 获取全局变量context
     */
    public static Context getContext() {
        if (context == null) {
            Logger.error("---> context is null");
        }
        return context;
    }

    public static void setContext(Context contexts) {
        // Keeping the application context rather than the caller's own avoids holding on to an
        // Activity.
        context = contexts.getApplicationContext();
    }

}
