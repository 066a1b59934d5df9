/*
 * Builds and shows the SDK's custom centered toast on whichever thread runs it, and Toaster posts
 * it to the main thread when show is called from elsewhere. It shares the static toast held in
 * Toaster and cancels any earlier one, so only the newest toast stays on screen.
 */
package common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final CharSequence message;

    public ToastRunnable(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        if (Toaster.getToast() != null) {
            Toaster.getToast().cancel();
        }
        Toaster.setToast(new Toast(context.getApplicationContext()));
        // The layout and view ids are looked up by name in the host app's package, so the app must
        // ship sumpay_toast_layout containing a view with the id sumpay_toast_text.
        int toastLayoutId = context.getResources().getIdentifier("sumpay_toast_layout", "layout", context.getPackageName());
        View toast_view = View.inflate(context.getApplicationContext(), toastLayoutId, null);
        Toaster.getToast().setGravity(Gravity.CENTER, 0, 0);
        Toaster.getToast().setDuration(Toast.LENGTH_SHORT);
        Toaster.getToast().setView(toast_view);
        int messageTextId = context.getResources().getIdentifier("sumpay_toast_text", "id", context.getPackageName());
        TextView tv_message = Toaster.getToast().getView().findViewById(messageTextId);
        tv_message.setText(message);
        Toaster.getToast().show();
    }
}
