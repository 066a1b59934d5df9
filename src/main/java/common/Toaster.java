/*
 * Shows short centered toasts built from a layout that the host app provides, and keeps the last
 * one in a static field so each new toast cancels the previous one. On the main thread show builds
 * the toast directly. From other threads it wraps the same work in a ToastRunnable and posts it
 * through the Activity or through a main-looper Handler.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class Toaster {

    public static Toast toast;

    public static Toast getToast() {
        return toast;
    }

    public static Toast setToast(Toast toasts) {
        toast = toasts;
        return toasts;
    }

    /**
     * @param text    显示内容
     */
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * @param text     显示内容
     * @param duration 未使用，时长固定为短时
     */
    public static void show(Context context, CharSequence text, int duration) {
        // Empty or null text and a null context end the call without showing anything.
        if (TextUtils.isEmpty(text)) return;
        if (context == null) return;
        // Toast views must be created and shown on the main thread, and this check decides between
        // building the toast here and posting a ToastRunnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast != null) {
                toast.cancel();
            }

            toast = new Toast(context.getApplicationContext());
            int toastLayoutId = context.getResources().getIdentifier("sumpay_toast_layout", "layout", context.getPackageName());
            View toast_view = View.inflate(context.getApplicationContext(), toastLayoutId, null);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toast_view);
            int messageTextId = context.getResources().getIdentifier("sumpay_toast_text", "id", context.getPackageName());
            TextView tv_message = toast.getView().findViewById(messageTextId);
            tv_message.setText(text);
            toast.show();
        } else if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ToastRunnable(context, text));
        } else {
            // 非 Activity 的 context 通过主线程 Handler 显示
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, text));
        }
    }
}
