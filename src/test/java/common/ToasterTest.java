/*
 * Checks that a toast requested from a worker thread becomes the shown toast with the requested
 * text, first with the application context and then with an activity. Each round calls
 * Toaster.show on a new thread, waits for it, runs the main looper, then checks Toaster's toast
 * against the one Robolectric recorded.
 */
package common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToasterTest {
    @Test
    public void showFromBackgroundThreadReachesToastView() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.setupActivity(Activity.class);
        int textId = app.getResources().getIdentifier("sumpay_toast_text", "id", app.getPackageName());
        for (Context context : new Context[] {app, activity}) { // Handler post / runOnUiThread
            // The context's toString makes each round's text differ, so the second round cannot
            // pass on the first round's toast.
            String text = "off main " + context;
            Thread thread = new Thread(() -> Toaster.show(context, text));
            thread.start();
            thread.join();
            // join only waits for show to return. Work it posted to the main thread runs when the
            // main looper is idled here, before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(Toaster.getToast(), ShadowToast.getLatestToast());
            TextView view = Toaster.getToast().getView().findViewById(textId);
            assertEquals(text, view.getText().toString());
        }
    }
}
