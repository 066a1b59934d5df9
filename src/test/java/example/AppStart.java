package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import com.example.sumxuyangsdk.MainActivity;
import com.tencent.smtt.sdk.WebView;
import com.xuyang.sdk.model.UserModel;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import server.GameServer;

/** The README's start command: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        GameServer.start(); // the game's server on 127.0.0.1:18065
        UserModel.getInstance().setUid("player1"); // the account the player signs into the XY user centre
        UserModel.getInstance().setToken("token1");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = activity.findViewById(activity.getResources().getIdentifier("relative_layout", "id", activity.getPackageName()));
        String url = null;
        for (int i = 0; i < 1000 && url == null; i++) { // about 20 s at most: 2 s to login, then the X5 wait
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (layout.getChildCount() > 0 && layout.getChildAt(0) instanceof WebView) {
                url = shadowOf((android.webkit.WebView) ((WebView) layout.getChildAt(0)).getView()).getLastLoadedUrl();
            }
        }
        System.out.println("game URL: " + url);
    }
}
