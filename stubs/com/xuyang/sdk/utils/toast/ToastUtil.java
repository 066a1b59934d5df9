// Stand-in for the XY user centre SDK (sign-in and billing): its toast helper.
package com.xuyang.sdk.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
