/*
 * Drives the channel end to end through _65SDK, _65User and _65Pay against a local GameServer and
 * a stubbed GPApi, recording each listener callback as "name code" in events. setUp resets the
 * stub account, cert info and guopanSDK.lv, installs the listener, then runs init, so most tests
 * start with events equal to ["init 1"]. Settings come from the real assets config with the plugin
 * class names and app id and key overridden; tests needing other settings call init again, which
 * clears events first. Asynchronous paths are awaited by polling and idling the main looper.
 */
package com._65.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The Guopan channel through _65SDK, with the Guopan plugins named in the test's settings. */
@RunWith(RobolectricTestRunner.class)
public class GuopanChannelTest {
    /**
     * Filled by the listener throughout a test; only init clears it.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Message of the latest login callback, parsed as JSON in the login test.
     */
    private String loginMsg;
    private GameServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh local server per test; its recorded requests are searched by path suffix.
        server = GameServer.start();
        GPApi.setAccount(null, null);
        GPApi.setCertInfo(false, 0);
        // guopanSDK is a singleton, so its lv field is reset to "" for each test.
        guopanSDK.getInstance().lv = "";
        // _65SDK is a process-wide singleton, so the listener is replaced per test, and it is set
        // before init so the init result is caught.
        _65SDK.getInstance().setSDKListener(new I65SDKListener() {
            public void onInitResult(int code, String msg) { events.add("init " + code); }
            public void onLoginResult(int code, String msg) { events.add("login " + code); loginMsg = msg; }
            public void onResult(int code, String msg) { events.add("result " + code); }
            public void onSwitchAccount(int code, String msg) { events.add("switch " + code); }
            public void onLogoutResult(int code, String msg) { events.add("logout " + code); }
            public void onExit(int code, String msg) { events.add("exit " + code); }
            public void onPayResult(int code, String msg) { events.add("pay " + code); }
            public void onAntiAddiction(int code, String msg) { events.add("anti " + code); }
        });
        init(settings());
    }

    private Properties settings() throws Exception {
        Properties props = new Properties();
        // Starts from the real assets file, so keys such as GameID and activeUrl keep their file
        // values unless a test overrides them.
        props.load(new InputStreamReader(Robolectric.setupActivity(Activity.class).getAssets().open("_65_config.properties"), "UTF-8"));
        // Class names for initPlugin's reflective lookup; both classes have the Activity
        // constructor it needs.
        props.setProperty("user_plugin", "com._65.sdk.GuopanUser");
        props.setProperty("pay_plugin", "com._65.sdk.GuopanPay");
        props.setProperty("guopanAPPID", "gp-app");
        props.setProperty("guopanAPPkey", "gp-key");
        return props;
    }

    private void init(Properties props) {
        // Each call makes a new Activity, which becomes _65SDK's stored context and the plugins'
        // context.
        activity = Robolectric.setupActivity(Activity.class);
        // Cleared before init so events hold only what this init and later calls report.
        events.clear();
        _65SDK.getInstance().init(activity, new SDKParams(props));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 times with 20 ms sleeps, about 8 s, idling the main looper each round so
        // posted callbacks such as ReqTask's onPostExecute run; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private GameServer.Request lastRequest(String pathEnd) {
        GameServer.Request found = null;
        for (GameServer.Request r : server.getRequests()) {
            // Keeps scanning so the latest matching request wins, not the first.
            if (r.path.endsWith(pathEnd)) found = r;
        }
        return found;
    }

    private static PayParams payParams(String orderId, String name) {
        PayParams p = new PayParams();
        // Price 6 and count 3 are what the pay tests check: 3 becomes the item count, and 6 gives
        // the fallback name 6.0元宝.
        p.setPrice(6);
        p.setBuyNum(3);
        p.setOrderID(orderId);
        p.setProductId("p6");
        p.setProductName(name);
        return p;
    }

    @Test
    public void initReportsOneAndTwoWithoutAppId() throws Exception {
        // setUp's init already reported 1; an empty guopanAPPID makes a second init report 2.
        assertEquals(List.of("init 1"), events);
        Properties props = settings();
        props.setProperty("guopanAPPID", "");
        init(props);
        assertEquals(List.of("init 2"), events);
    }

    @Test
    public void loginSendsUinAndTokenAndReportsReply() throws Exception {
        // Stub account the channel returns on login; its uin and token must reach the server
        // inside jsondata as loginUin and loginToken, and the reply's c_uid echoes the uin.
        GPApi.setAccount("gp-uin-17", "gp-token-17");
        _65User.getInstance().login();
        waitFor(() -> events.contains("login 4"));
        JSONObject sent = new JSONObject(lastRequest("/sdk/login.php").params.get("jsondata"));
        assertEquals("gp-uin-17", sent.getString("loginUin"));
        assertEquals("gp-token-17", sent.getString("loginToken"));
        assertEquals("gp-uin-17", new JSONObject(loginMsg).getString("c_uid"));
    }

    @Test
    public void mixedStatusActivatesCpxyAndKeepsTheMainSettings() throws Exception {
        Properties props = settings();
        // Mixed status makes init also send a cpxy activation with gid 101, while login still goes
        // only to /sdk/login.php with the main flow.
        props.setProperty("isMaxtureJfStatus", "true");
        init(props);
        waitFor(() -> lastRequest("/cpxy/active.php") != null);
        assertEquals("101", lastRequest("/cpxy/active.php").params.get("gid"));
        GPApi.setAccount("gp-uin-5", "gp-token-5");
        _65User.getInstance().login();
        waitFor(() -> events.contains("login 4"));
        assertEquals("gp-uin-5", new JSONObject(lastRequest("/sdk/login.php").params.get("jsondata")).getString("loginUin"));
        assertNull(lastRequest("/cpxy/login.php"));
    }

    @Test
    public void loginWithoutAccountReportsFive() {
        // setUp set no account, so login fails at once with 5, without any server call to wait
        // for.
        _65User.getInstance().login();
        assertEquals(List.of("init 1", "login 5"), events);
    }

    @Test
    public void payChecksThenBuysUnpaidElevenPaidTen() throws Exception {
        // With the default stub result the purchase reports 11; the server check runs first and
        // must carry the order id and ctype guopan.
        _65Pay.getInstance().pay(payParams("gp-order-1", "月卡"));
        waitFor(() -> events.contains("pay 11"));
        GameServer.Request check = lastRequest("/check_pay.php");
        assertEquals("gp-order-1", check.params.get("orderId"));
        assertEquals("guopan", check.params.get("ctype"));
        GPSDKGamePayment payment = GPApi.getLastPayment();
        assertEquals("gp-order-1", payment.mSerialNumber);
        assertEquals("月卡", payment.mItemName);
        assertEquals(3, payment.mItemCount);

        // Stub result 0 makes the next payment report 10.
        GPApi.setNextPayResult(0);
        _65Pay.getInstance().pay(payParams("gp-order-2", "月卡"));
        waitFor(() -> events.contains("pay 10"));
        assertEquals(List.of("init 1", "pay 11", "pay 10"), events);
    }

    @Test
    public void payFallbacksNameFromPriceAndCountOneForListedGames() throws Exception {
        // With GameID 682 the plugin replaces a null product name with the price text and forces
        // the item count to 1.
        String gid = "682";
        Properties props = settings();
        props.setProperty("GameID", gid);
        init(props);
        _65Pay.getInstance().pay(payParams("gp-order-" + gid, null));
        waitFor(() -> events.contains("pay 11"));
        GPSDKGamePayment payment = GPApi.getLastPayment();
        assertEquals("gp-order-" + gid, payment.mSerialNumber);
        // Price 6 is rendered as 6.0 before the suffix, and the same text fills both name and
        // description.
        assertEquals("6.0元宝", payment.mItemName);
        assertEquals("6.0元宝", payment.mPaymentDes);
        assertEquals(1, payment.mItemCount);
        assertEquals(gid, lastRequest("/check_pay.php").params.get("gid"));
    }

    @Test
    public void payRefusedByCheckPayShowsForbiddenToast() throws Exception {
        // A separate server on a free port that answers every path with code "1"; pointing
        // activeUrl at it routes the requests there so the pay check refuses.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"1\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        refusing.start();
        try {
            Properties props = settings();
            props.setProperty("activeUrl", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/sdk/active.php");
            init(props);
            GPSDKGamePayment before = GPApi.getLastPayment();
            _65Pay.getInstance().pay(payParams("gp-order-refused", "月卡"));
            // A refusal shows only a toast: no new channel payment and no pay callback.
            waitFor(() -> "当前已经禁止支付,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
            assertSame(before, GPApi.getLastPayment());
            assertEquals(List.of("init 1"), events);
        } finally {
            // Stopped in finally so a failing assertion does not leave the port bound.
            refusing.stop(0);
        }
    }

    @Test
    public void logoutSwitchAndAntiAddiction() {
        // Logout and switch report 8 and 35 without waiting; the three cert-info settings that
        // follow map to anti codes 40, 41 and 47 in that order.
        _65User.getInstance().logout();
        _65User.getInstance().switchLogin();
        GPApi.setCertInfo(true, 18);
        _65User.getInstance().queryAntiAddiction();
        GPApi.setCertInfo(true, 17);
        _65User.getInstance().queryAntiAddiction();
        GPApi.setCertInfo(false, 0);
        _65User.getInstance().queryAntiAddiction();
        assertEquals(List.of("init 1", "logout 8", "switch 35", "anti 40", "anti 41", "anti 47"), events);
    }

    @Test
    public void exitFinishesKillsAndReports34() {
        // Exit finishes the init Activity and marks the process killed in the shadow, and still
        // reports 34 to the listener.
        _65User.getInstance().exit();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(List.of("init 1", "exit 34"), events);
    }

    @Test
    public void roleReportTypesCreateLevelUpEnter() {
        // The same role is sent three times at levels 1, 2, 2, and types 102, 101 and 100 are
        // expected for the first report, the level change and the repeated level.
        int[] types = new int[3];
        String[] levels = {"1", "2", "2"};
        for (int i = 0; i < 3; i++) {
            UserExtraData data = new UserExtraData();
            data.setRoleID("r17");
            data.setRoleName("hero");
            data.setRoleLevel(levels[i]);
            data.setRolePartyName("party");
            data.setServerID(5);
            data.setServerName("s5");
            _65User.getInstance().submitExtraData(data);
            types[i] = GPApi.getLastPlayerInfo().mType;
        }
        assertArrayEquals(new int[] {102, 101, 100}, types);
        // The last player info keeps the role id and the latest level.
        assertEquals("r17", GPApi.getLastPlayerInfo().mPlayerId);
        assertEquals("2", GPApi.getLastPlayerInfo().mGameLevel);
    }
}
