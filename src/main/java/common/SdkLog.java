/*
 * Writes debug-level output under the SUMPAY-SDK tag, and stays off until SumPaySdk.initPaySdk
 * passes isDebug as true.
 */
package common;

import android.util.Log;

public class SdkLog {
    public static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void print(String msg) {
        if (enabled)
            Log.d("SUMPAY-SDK", msg);
    }

}
