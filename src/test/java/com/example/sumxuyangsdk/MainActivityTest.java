/*
 * Runs the demo MainActivity under Robolectric against the shared GameServer. On launch it shows a
 * loading dialog, logs in after two seconds, then loads the game page in an X5 WebView placed in
 * relative_layout. The page talks back through a "control" JavaScript interface whose messages
 * become role reports and pay parameters; other tests cover link handling, exit dialogs, account
 * switching and init failure. GameServer's request log is shared, so tests count requests by path
 * suffix before acting, and await idles the main looper until a value appears.
 */
package com.example.sumxuyangsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com._65.sdk.SDKParams;
import com._65.sdk._65SDK;
import com._65.sdk.plugin._65User;
import com.tencent.smtt.sdk.WebView;
import com.xuyang.sdk.GameSDK;
import com.xuyang.sdk.bean.PayParams;
import com.xuyang.sdk.model.UserModel;

import java.time.Duration;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private GameServer server;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Every test starts from the XY account u42 with token t42 and real-name code 0, which
        // skips certification.
        server = GameServer.start();
        UserModel.getInstance().setUid("u42");
        UserModel.getInstance().setToken("t42");
        GameSDK.getInstance().setRealInfoCode(0);
    }

    /** Launches, sets app_project for the login, runs the 2 s timer and waits for the game page. */
    private ShadowWebView launch(String appProject) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The value is set after setup but before the 2 s timer fires, so the login and the game
        // URL use it.
        _65SDK.getInstance().getSDKParams().put("app_project", appProject);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return await(this::webView); // the login reply and the X5 callback (or the 5 s countdown)
    }

    private ShadowWebView webView() {
        // Returns null until the layout's first child is an X5 WebView whose underlying Android
        // view has loaded a URL; getView() reaches that view so its shadow can be read.
        ViewGroup layout = activity.findViewById(id("relative_layout", "id"));
        if (layout.getChildCount() == 0 || !(layout.getChildAt(0) instanceof WebView)) return null;
        ShadowWebView web = shadowOf((android.webkit.WebView) ((WebView) layout.getChildAt(0)).getView());
        return web.getLastLoadedUrl() == null ? null : web;
    }

    private int id(String name, String type) {
        // Resolves resources by name in the app's package, as in id("btn_ok", "id").
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    /** Runs the main looper (sleep 20 ms, then 100 ms of looper time) until value() is not null. */
    private static <T> T await(Supplier<T> value) {
        // At most 300 rounds, which is about 6 s of real time and 30 s of looper time.
        for (int i = 0; i < 300; i++) {
            T t = value.get();
            if (t != null) return t;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("timed out");
    }

    private GameServer.Request awaitRequest(String path, int skip) {
        // skip drops the requests counted before the action; skip 3 waits for the fourth match.
        return await(() -> server.getRequests().stream().filter(r -> r.path.endsWith(path)).skip(skip).findFirst().orElse(null));
    }

    private int count(String path) {
        return (int) server.getRequests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    @Test
    public void launchShowsLoadingThenLogsInAfterTwoSeconds() {
        // Counts taken before launch so that earlier tests' requests are skipped.
        int logins = count("/sdk/login.php"), actives = count("/sdk/active.php");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(id("relative_layout", "id")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog hud = ShadowDialog.getLatestDialog();
        // After one second the loading dialog is up and no login has been sent.
        assertTrue(hud.isShowing());
        assertEquals(logins, count("/sdk/login.php"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At two seconds the dialog closes and the login goes out.
        assertFalse(hud.isShowing());
        assertTrue(awaitRequest("/sdk/login.php", logins).params.get("jsondata").contains("\"65_uid\":\"u42\""));
        assertEquals("xy", awaitRequest("/sdk/active.php", actives).params.get("ctype")); // SDK init: settings, activation
        assertNotNull(await(this::webView)); // the X5 wait ends (no late callback leaks into the next test)
    }

    @Test
    public void initFailureShowsToast() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Properties settings = new Properties();
        settings.load(activity.getAssets().open("_65_config.properties"));
        settings.setProperty("logic_channel", "&20"); // no aid: XY init fails
        _65SDK.getInstance().init(activity, new SDKParams(settings));
        // The failed init is shown to the user as a toast with this exact text.
        assertEquals("初始化失败，请再次连接游戏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameUrlFollowsAppProject() {
        // Each app_project value picks a login host; any other value uses the third host.
        String[][] cases = {{"xy", "https://login-a.example"}, {"jf", "https://login-b.example"}, {"other", "https://login-c.example"}};
        for (String[] c : cases) {
            String url = launch(c[0]).getLastLoadedUrl();
            _65SDK sdk = _65SDK.getInstance();
            // s_token must be 32 lowercase hex digits; the rest is matched literally through
            // Pattern.quote.
            String expected = Pattern.quote(c[1] + "/xyoffical-android/login?s_uid=" + sdk.getUid() + "&c_uid=u42&s_token=")
                    + "[0-9a-f]{32}" + Pattern.quote("&gid=100&ctype=xy");
            assertTrue(url, url.matches(expected));
        }
        WebView x5 = (WebView) ((ViewGroup) activity.findViewById(id("relative_layout", "id"))).getChildAt(0);
        // The X5 view is set up so it never loads mixed content.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, x5.getSettings().getMixedContentMode());
    }

    // only the game's host loads beside the "control" bridge
    @Test
    public void linksToOtherSitesOpenInTheBrowser() {
        ShadowWebView web = launch("xy");
        String game = web.getLastLoadedUrl();
        android.webkit.WebView view = (android.webkit.WebView) ((WebView) ((ViewGroup) activity.findViewById(id("relative_layout", "id"))).getChildAt(0)).getView();
        // A link to another host returns true, leaves the page as it was and starts an ACTION_VIEW
        // intent for the link.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page"));
        assertEquals(game, web.getLastLoadedUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
        // A link on the game's host is loaded in the WebView itself, and the method still returns
        // true.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://login-a.example/game/2"));
        assertEquals("https://login-a.example/game/2", web.getLastLoadedUrl());
    }

    @Test
    public void pageMessagesReachRoleReportAndPay() {
        // The interface the activity registered under the name "control".
        MainActivity.RedJavascriptInterface control = (MainActivity.RedJavascriptInterface) launch("xy").getJavascriptInterface("control");
        int roles = count("/sdk/role.php");
        // A serviceAction body becomes a role report built from the fields in json.json.
        control.postMessage("{\"body\":\"serviceAction\",\"json\":{\"json\":{\"serverId\":\"7\",\"serverName\":\"S7\","
                + "\"roleId\":\"r9\",\"roleName\":\"Nine\",\"roleType\":\"2\",\"roleLevel\":\"30\"}}}");
        String roleData = awaitRequest("/sdk/role.php", roles).params.get("roleData");
        assertTrue(roleData, roleData.contains("\"roleName\":\"Nine\"") && roleData.contains("\"roleId\":\"r9\"")
                && roleData.contains("\"roleLevel\":\"30\""));

        // A purchaseAction body becomes the XY pay parameters; the price "6.00" ends up as the
        // integer 6.
        control.postMessage("{\"body\":\"purchaseAction\",\"json\":{\"json\":{\"gameOther\":\"ext\",\"transactionId\":\"T1\","
                + "\"serverId\":\"7\",\"apId\":\"p6\",\"price\":\"6.00\",\"roleId\":\"r9\",\"roleName\":\"Nine\","
                + "\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"serverName\":\"S7\"}}}");
        PayParams pay = GameSDK.getInstance().getPayParams();
        assertEquals(6, pay.getPrice());
        assertEquals("T1 ext 7 S7 r9 Nine Gems 60 gems", pay.getOrderID() + " " + pay.getExtension() + " " + pay.getServerId() + " "
                + pay.getServerName() + " " + pay.getRoleId() + " " + pay.getRoleName() + " " + pay.getProductName() + " " + pay.getProductDesc());
    }

    @Test
    public void backShowsChannelExitAndOnExit42TheGamesDialog() {
        launch("xy");
        // Back shows the channel's exit dialog, which has btn_ok and btn_cancel.
        activity.onBackPressed();
        AlertDialog channel = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(channel.findViewById(id("btn_ok", "id")));
        channel.findViewById(id("btn_cancel", "id")).performClick();
        assertFalse(channel.isShowing());

        // onExit with code 42 shows the game's own dialog, which has exit_game and remain_game
        // buttons.
        _65SDK.getInstance().onExit(42, "show game exit dialog");
        AlertDialog game = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(channel, game);
        assertNotNull(game.findViewById(id("exit_game", "id")));
        game.findViewById(id("remain_game", "id")).performClick();
        assertFalse(game.isShowing());
    }

    @Test
    public void switchAccountLogsInAgainAndPayResultToasts() {
        launch("xy");
        int logins = count("/sdk/login.php");
        // Changing the uid before switchLogin makes the new login send u43.
        UserModel.getInstance().setUid("u43");
        _65User.getInstance().switchLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(awaitRequest("/sdk/login.php", logins).params.get("jsondata").contains("\"65_uid\":\"u43\""));
        // Waits until the reloaded game page carries the new c_uid.
        await(() -> webView().getLastLoadedUrl().contains("&c_uid=u43&") ? true : null);

        _65SDK.getInstance().onPayResult(10, "pay success");
        // A pay result with code 10 is shown to the user as a toast with this text.
        assertEquals("sss", ShadowToast.getTextOfLatestToast());
    }
}
