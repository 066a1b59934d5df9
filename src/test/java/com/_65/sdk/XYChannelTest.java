/*
 * Drives the XY channel adapter end to end under Robolectric the way a game would: init, login,
 * role report, pay, order callbacks, logout, switch, exit, float window and lifecycle. Each test
 * starts a local HTTP server that answers by the last path segment from the replies map and
 * records every request in hits. The shared GameServer and ad platform keep their own logs, so
 * setUp notes their sizes and the helpers read only entries added after that. Listener callbacks
 * are kept as "name code" strings in calls, and waitFor idles the main looper until a condition
 * holds, since replies arrive from other threads.
 */
package com._65.sdk;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import com._65.sdk.adPlatform.ThreeAdPlatfrom;
import com._65.sdk.plugin._65Pay;
import com._65.sdk.plugin._65User;
import com.sun.net.httpserver.HttpServer;
import com.xuyang.sdk.GameSDK;
import com.xuyang.sdk.interfaces.ISdkListener;
import com.xuyang.sdk.model.UserModel;
import com.xuyang.sdk.utils.http.HttpUtil;
import com.xuyang.sdk.utils.res.ResourceUtil;
import com.xuyang.sdk.view.dialog.NoticeUserLogoutDialog;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import server.GameServer;

/** The XY channel as a game drives it (_65SDK, plugin._65User / _65Pay, its listener). */
@RunWith(RobolectricTestRunner.class)
public class XYChannelTest {
    /**
     * The value HttpUtil holds when this class loads; setUp and tearDown put it back after tests
     * that send XY centre calls to the local server.
     */
    private static final String XY_SERVER = HttpUtil.serverUrl;
    /**
     * Used both as a replies key and to filter hits, because the handler files requests under the
     * last path segment.
     */
    private static final String ORDER = "query_order_mgame.php";
    /**
     * Entries look like "login 4"; the list is synchronized because callbacks may arrive from
     * worker threads.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> replies = new ConcurrentHashMap<>(); // own server: last path part -> JSON
    /**
     * One map per request to the local server: "_" holds the last path segment, and the other keys
     * hold the decoded query and form fields.
     */
    private final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());
    /**
     * loginMsg is the last login callback's message, which the tests parse as JSON; ownUrl is the
     * local server's base URL with a trailing slash.
     */
    private String loginMsg, ownUrl;
    private HttpServer own;
    private Activity activity;
    /**
     * GameServer's request log and the ad event list outlive a test, so these offsets mark where
     * this test's entries begin.
     */
    private int gsBase, adBase;

    @Before
    public void setUp() throws Exception {
        gsBase = GameServer.start().getRequests().size();
        adBase = ThreeAdPlatfrom.getInstance().getEvents().size();
        // Port 0 lets the system pick a free port; ownUrl is built from the bound port below.
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", ex -> {
            // Only the last segment is kept, so "/sdk/active.php" and "/active.php" both look up
            // the key "active.php".
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
            // Any name without a stored reply gets {"code":0}.
            byte[] out = replies.getOrDefault(name, "{\"code\":0}").getBytes(UTF_8);
            Map<String, String> req = new HashMap<>(Map.of("_", name)); // query and form fields
            // The query and the body are joined with '&' and parsed the same way; a missing query
            // becomes the text "null", which has no '=' and is skipped.
            for (String pair : (ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
                // The key is the text before the first '=', and the value is everything after it,
                // URL-decoded.
                if (pair.contains("=")) req.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
            }
            hits.add(req);
            // The declared length must match the bytes written, and close() completes the
            // exchange.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        own.start();
        ownUrl = "http://127.0.0.1:" + own.getAddress().getPort() + "/";
        // Undoes any redirect a previous test left before the SDK is initialised again.
        HttpUtil.serverUrl = XY_SERVER;
        // Default XY account: uid xy_u1, token tk1, no small account.
        account("xy_u1", null, null);
        // With real-name code 0 the login skips the certification request, as the login test
        // asserts.
        GameSDK.getInstance().setRealInfoCode(0);
        _65SDK.getInstance().setUid("0"); // not logged in: the limit tick at init checks nothing
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every callback except onResult is recorded, so tests can assert the exact order of
        // events.
        _65SDK.getInstance().setSDKListener(new I65SDKListener() {
            public void onInitResult(int c, String m) { calls.add("init " + c); }
            public void onLoginResult(int c, String m) { loginMsg = m; calls.add("login " + c); }
            public void onResult(int c, String m) {}
            public void onSwitchAccount(int c, String m) { calls.add("switch " + c); }
            public void onLogoutResult(int c, String m) { calls.add("logout " + c); }
            public void onExit(int c, String m) { calls.add("exit " + c); }
            public void onPayResult(int c, String m) { calls.add("pay " + c); }
            public void onAntiAddiction(int c, String m) { calls.add("anti " + c); }
        });
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for exchanges that are still running.
        own.stop(0);
        HttpUtil.serverUrl = XY_SERVER;
    }

    /** Inits with the shipped settings, some replaced ("OWN/" = this test's server). */
    private void initWith(String... keyValues) throws Exception {
        // Starts from the bundled _65_config.properties so only the given keys differ; arguments
        // come in key, value pairs, and a null value removes the key, as in
        // initWith("isShowSmallAccount", null).
        Properties p = new Properties();
        p.load(new InputStreamReader(activity.getAssets().open("_65_config.properties"), UTF_8));
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] == null) p.remove(keyValues[i]);
            else p.setProperty(keyValues[i], keyValues[i + 1].replace("OWN/", ownUrl));
        }
        _65SDK.getInstance().init(activity, new SDKParams(p));
    }

    /**
     * Fills the XY centre's UserModel as if the user had signed in there; the token is always tk1,
     * and a null uid models no account.
     */
    private static void account(String uid, String smallUid, String smallToken) {
        UserModel.getInstance().setUid(uid);
        UserModel.getInstance().setToken("tk1");
        UserModel.getInstance().setSmallUid(smallUid);
        UserModel.getInstance().setSmallToken(smallToken);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 10 s and idles the main looper on each pass so posted
        // callbacks run; on expiry it fails with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets replies on their way arrive before a check that nothing more came. */
    private static void settle() throws InterruptedException {
        // The condition only turns true after 300 ms, so waitFor keeps idling the looper for that
        // long.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Matches by suffix, so "/role.php" also matches "/cpxy/role.php"; the role test relies on the
     * xy post coming first.
     */
    private List<Map<String, String>> gs(String pathEnd) {
        List<GameServer.Request> all = GameServer.start().getRequests();
        return all.subList(gsBase, all.size()).stream().filter(r -> r.path.endsWith(pathEnd)).map(r -> r.params).collect(Collectors.toList());
    }

    private List<Map<String, String>> own(String name) {
        // Streaming a synchronized list needs its lock held by hand.
        synchronized (hits) {
            return hits.stream().filter(h -> name.equals(h.get("_"))).collect(Collectors.toList());
        }
    }

    private long queries(String order) {
        return own(ORDER).stream().filter(h -> order.equals(h.get("order_num"))).count();
    }

    private List<String> ads() {
        List<String> all = ThreeAdPlatfrom.getInstance().getEvents();
        return all.subList(adBase, all.size());
    }

    /** Some values of a form or JSON object. */
    private static List<Object> pick(Object from, String... keys) {
        List<Object> values = new ArrayList<>();
        // Maps give form fields and JSONObjects use opt, so an absent key yields null in the list.
        for (String k : keys) values.add(from instanceof Map ? ((Map<?, ?>) from).get(k) : ((JSONObject) from).opt(k));
        return values;
    }

    private String login() throws InterruptedException {
        // Clearing calls first makes the wait see only this login; the returned entry is the last
        // call, while events before it, such as "anti 41", stay in calls.
        calls.clear();
        _65User.getInstance().login();
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("login")));
        return calls.get(calls.size() - 1);
    }

    @Test
    public void initReportsOneAndActivatesOrTwoWithoutAid() throws Exception {
        _65SDK.getInstance().init(activity);
        // The init result is reported before init returns.
        assertEquals(List.of("init 1"), calls);
        // Activation runs on a thread and posts gid, cid, aid, ctype and cver to GameServer.
        waitFor(() -> !gs("/active.php").isEmpty());
        assertEquals(List.of("100", "10", "1000", "xy", "1.0.0"), pick(gs("/active.php").get(0), "gid", "cid", "aid", "ctype", "cver"));
        // the activation thread ends after its pass
        waitFor(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(t -> Arrays.stream(t).anyMatch(e -> e.getClassName().startsWith(_65SDKAdapter2.class.getName()))));
        calls.clear();
        initWith("logic_channel", "&20"); // no aid: the XY centre refuses (14)
        assertEquals(List.of("init 2"), calls);
    }

    @Test // real-name code 0
    public void loginSendsTheAccountAndReportsTheFiveFields() throws Exception {
        _65SDK.getInstance().init(activity);
        // Code 4 reports success, and loginMsg then holds s_token, s_uid, c_uid, appchannel and
        // app_project.
        assertEquals("login 4", login());
        JSONObject data = new JSONObject(loginMsg);
        assertFalse(pick(data, "s_token", "s_uid").contains(""));
        assertEquals(List.of("xy_u1", "xy", "xy"), pick(data, "c_uid", "appchannel", "app_project"));
        Map<String, String> f = gs("/login.php").get(0);
        assertEquals(List.of("100", "10", "1000", "xy"), pick(f, "gid", "cid", "aid", "app_channel"));
        // jsondata is a JSON string inside the form; isRealName is the integer 0, not a string.
        assertEquals(List.of("tk1", "xy_u1", "1000", "180", 0),
                pick(new JSONObject(f.get("jsondata")), "65_token", "65_uid", "aid", "timeLimit", "isRealName"));
        assertEquals(List.of(), gs("/xy/certification"));
        // The ad platform gets exactly one event, adLogin, tagged with the s_uid from the login
        // reply.
        assertEquals(List.of("adLogin:" + data.get("s_uid")), ads());
    }

    @Test // settings without the small-account flag send the main account
    public void loginWithoutSmallAccountFlagSendsTheMainAccount() throws Exception {
        // Clearing the static singleton makes XYSdk get built again, so it reads the settings
        // without the small-account key.
        java.lang.reflect.Field instance = XYSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // a new adapter, as in a new process
        initWith("isShowSmallAccount", null);
        assertEquals("login 4", login());
        assertEquals(List.of("tk1", "xy_u1"), pick(new JSONObject(gs("/login.php").get(0).get("jsondata")), "65_token", "65_uid"));
    }

    @Test
    public void noAccountOrARefusedLoginReportsFive() throws Exception {
        // Sends the login to the local server and turns the small-account flag on.
        initWith("loginUrl", "OWN/login.php", "isShowSmallAccount", "true");
        account(null, null, null);
        // With no uid the login reports 5 without sending any request.
        assertEquals("login 5", login());
        assertEquals(List.of(), own("login.php"));
        account("xy_u1", "small_9", "stk");
        // A reply with code 1 is a refusal, which is also reported as 5.
        replies.put("login.php", "{\"code\":1,\"msg\":\"banned\"}");
        assertEquals("login 5", login());
        // With the flag on, the small account's uid and token are sent as 65_uid and 65_token
        // instead of the main ones.
        assertEquals(List.of("small_9", "stk"), pick(new JSONObject(own("login.php").get(0).get("jsondata")), "65_uid", "65_token"));
    }

    @Test // real-name code 1 asks the XY server first
    public void certificationReportsAntiAddictionThenLogsIn() throws Exception {
        // XY centre calls now reach the local server under xy/, so the "certification" and
        // "game_limit_time" replies come from the replies map.
        HttpUtil.serverUrl = ownUrl + "xy/";
        // allow_login "1" keeps the limit check after login from showing its notice.
        replies.put("game_limit_time", "{\"code\":\"0\",\"data\":{\"allow_login\":\"1\"}}");
        _65SDK.getInstance().init(activity);
        GameSDK.getInstance().setRealInfoCode(1);
        // For example, age 15 with age_level 2 gives "anti 41" and ageLevel "2", while age 0 with
        // no level gives "anti 47" and "0".
        String[][] rows = { // certification data, result, ageLevel sent
                {"{\"age\":15,\"age_level\":2}", "anti 41", "2"},
                {"{\"age\":0}", "anti 47", "0"},
                {"{\"age\":18,\"age_level\":0}", "anti 40", "0"},
        };
        for (String[] row : rows) {
            replies.put("certification", "{\"code\":\"0\",\"data\":" + row[0] + "}");
            // The index the next login request will have in the GameServer log.
            int sent = gs("/login.php").size();
            assertEquals("login 4", login());
            // The anti-addiction event is reported before the login result.
            assertEquals(List.of(row[1], "login 4"), calls);
            JSONObject json = new JSONObject(gs("/login.php").get(sent).get("jsondata"));
            assertEquals(1, json.get("isRealName"));
            assertEquals(row[2], json.getString("ageLevel"));
        }
        assertEquals("xy_u1", own("certification").get(0).get("cuid"));
        calls.clear();
        // Code "1" from certification stops the login: the toast ends with the server's msg "busy"
        // and the listener hears nothing.
        replies.put("certification", "{\"code\":\"1\",\"msg\":\"busy\"}");
        _65User.getInstance().login();
        waitFor(() -> "查询实名认证失败busy".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), calls);
    }

    @Test
    public void limitCheckAfterLoginShowsTheLogoutNotice() throws Exception {
        HttpUtil.serverUrl = ownUrl + "xy/";
        replies.put("certification", "{\"code\":\"0\",\"data\":{\"age\":16,\"age_level\":3}}");
        // allow_login "0" makes the limit check after login show NoticeUserLogoutDialog.
        replies.put("game_limit_time", "{\"code\":\"0\",\"data\":{\"allow_login\":\"0\"}}");
        _65SDK.getInstance().init(activity);
        GameSDK.getInstance().setRealInfoCode(1);
        assertEquals("login 4", login());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeUserLogoutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The limit request carries aid, the XY uid, the age_level from certification and a time
        // of 180.
        assertEquals(List.of("1000", "xy_u1", "3", "180"), pick(own("game_limit_time").get(0), "aid", "cuid", "age_level", "time"));
    }

    @Test
    public void roleReportReachesTheServerAndPayFallsBackOnIt() throws Exception {
        // Mixed status on: the role is posted again with the cpxy settings. The activation is refused
        // so the shared adapter's activation counter does not move on to cpxy.
        replies.put("active.php", "{\"code\":1}");
        // Turns on the mixed status, which triggers the second role post with the cpxy values, and
        // sends activation to the local server.
        initWith("isMaxtureJfStatus", "true", "activeUrl", "OWN/sdk/active.php");
        assertEquals("login 4", login());
        Object sUid = new JSONObject(loginMsg).get("s_uid");
        UserExtraData role = new UserExtraData();
        role.setRoleID("r9");
        role.setRoleName("张三 1");
        role.setRoleLevel("12");
        role.setServerIDStr("s3"); // numeric id 0: the text id is sent
        role.setServerName("一服");
        _65User.getInstance().submitExtraData(role);
        // The XY centre's game data is updated before submitExtraData returns.
        assertEquals("12", GameSDK.getInstance().getGameData().getRoleLevel());
        waitFor(() -> !gs("/role.php").isEmpty());
        Map<String, String> f = gs("/role.php").get(0);
        // channel_result carries the main account's token and uid, with type "1" and cps_id "20".
        assertEquals(List.of("send_role", sUid, "10", "100", "1000", "20", "xy", "1", "{\"65_token\":\"tk1\",\"65_uid\":\"xy_u1\"}"),
                pick(f, "action", "s_uid", "cid", "gid", "aid", "cps_id", "ctype", "type", "channel_result"));
        // The name fields arrive URL-encoded inside roleData, while the ids and the level stay
        // plain.
        assertEquals(List.of("%E5%BC%A0%E4%B8%89+1", "r9", "12", "s3", "%E4%B8%80%E6%9C%8D"),
                pick(new JSONObject(f.get("roleData")), "roleName", "roleId", "roleLevel", "serverID", "serverName"));
        waitFor(() -> !gs("/cpxy/role.php").isEmpty());
        // The cpxy post uses cid 11, gid 101 and aid 0 but sends the same roleData text.
        assertEquals(List.of("11", "101", "0", "cpxy", f.get("roleData")), pick(gs("/cpxy/role.php").get(0), "cid", "gid", "aid", "ctype", "roleData"));

        PayParams pay = new PayParams(); // no role id, role or server name: taken from the role above
        pay.setPrice(6);
        pay.setServerId("s3");
        pay.setOrderID("G1");
        _65Pay.getInstance().pay(pay);
        // The XY centre's PayParams are filled with order_ctype xy, aid 1000, cps_id 20, the
        // login's s_uid and the XY uid as channel id.
        com.xuyang.sdk.bean.PayParams x = GameSDK.getInstance().getPayParams();
        assertEquals(List.of(6, "s3", "r9", "张三 1", "一服", "G1", "xy", "1000", "20", sUid, "xy_u1", "xy"),
                List.of(x.getPrice(), x.getServerId(), x.getRoleId(), x.getRoleName(), x.getServerName(), x.getOrderID(),
                        x.getOrder_ctype(), x.getAid(), x.getCps_id(), x.getsUid(), x.getChannelId(), x.getsAppChannelName()));
        assertEquals("adClickPay", ads().get(ads().size() - 1));
    }

    @Test
    public void paidOrderIsReportedOnceAndPendingOrderIsQueriedAgain() throws Exception {
        // Activation goes to the local server, whose default reply is code 0.
        initWith("activeUrl", "OWN/sdk/active.php");
        // The listener the adapter gave GameSDK, so the test can fire the XY centre's callbacks
        // directly.
        ISdkListener xy = GameSDK.getInstance().getSDKListener();
        String reply = "{\"code\":\"0\",\"data\":{\"order_status\":%d,\"order_money\":\"6\"}}";
        // order_status 1 counts as paid.
        replies.put(ORDER, String.format(reply, 1));
        xy.onPayCallback("1"); // skipped
        xy.onPayCallback("P1");
        xy.onPayCallback("P1");
        // Two callbacks for P1 make two queries but only one adPayComplete, so a repeated order is
        // reported once.
        waitFor(() -> queries("P1") == 2);
        settle();
        assertEquals(List.of("adPayComplete:P1=6"), ads());
        assertEquals(0, queries("1"));

        // order_status 0 is pending and is queried again later.
        replies.put(ORDER, String.format(reply, 0));
        xy.onPayCallback("W1");
        waitFor(() -> queries("W1") == 1);
        settle();
        replies.put(ORDER, String.format(reply, 2));
        // Three minutes of looper time trigger the next query, which now sees status 2 and reports
        // the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        waitFor(() -> ads().contains("adPayComplete:W1=6"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15)); // the other five re-queries
        // Seven queries in all: the first, the one after three minutes and the five more.
        waitFor(() -> queries("W1") == 7);
        settle();
        // W1 is reported once even though the later queries also return status 2.
        assertEquals(List.of("adPayComplete:P1=6", "adPayComplete:W1=6"), ads());
    }

    @Test
    public void logoutSwitchAndAntiAddictionReportTheirCodes() throws Exception {
        _65SDK.getInstance().init(activity);
        calls.clear();
        // Each call reports at once: logout 8, switch 35, anti 40.
        _65User.getInstance().logout();
        _65User.getInstance().switchLogin();
        _65User.getInstance().queryAntiAddiction();
        ISdkListener xy = GameSDK.getInstance().getSDKListener(); // the same, started by the XY centre
        // A logout callback with code 15 is passed on as logout 8, and the switch callback as
        // switch 35.
        xy.onLogoutCallback(15, "ok");
        xy.onLogoutCallback(16, "other"); // ignored
        xy.onSwitchAccountCallback();
        assertEquals(List.of("logout 8", "switch 35", "anti 40", "logout 8", "switch 35"), calls);
    }

    @Test // Robolectric's Process.killProcess only records the pid
    public void exitDialogCancelKeepsTheGameAndOkEndsIt() throws Exception {
        _65SDK.getInstance().init(activity);
        _65User.getInstance().exit();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        // Cancel closes the dialog and leaves the activity running.
        dlg.findViewById(ResourceUtil.getId(activity, "btn_cancel")).performClick();
        assertFalse(dlg.isShowing());
        assertFalse(activity.isFinishing());
        _65User.getInstance().exit();
        // OK finishes the activity and kills the process, and the ad platform records adExitApp.
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "btn_ok")).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(List.of("adExitApp"), ads());
        assertEquals(List.of("init 1"), calls); // the channel's own dialog: no onExit
    }

    @Test
    public void floatWindowAndLifecycleReachTheXyCentre() throws Exception {
        _65SDK.getInstance().init(activity);
        _65User.getInstance().showSdkFloatWindow();
        _65User.getInstance().hideSdkFloatWindow();
        // Hiding after showing leaves the float button hidden; showing it again turns it back on.
        assertFalse(GameSDK.getInstance().isFloatButtonShowing());
        _65User.getInstance().showSdkFloatWindow();
        assertTrue(GameSDK.getInstance().isFloatButtonShowing());
        // Lifecycle calls are forwarded in order, producing adCreate, adReuse and adPause.
        _65SDK.getInstance().onCreate(null, activity);
        _65SDK.getInstance().onResume();
        assertTrue(GameSDK.getInstance().isResumed());
        _65SDK.getInstance().onPause();
        assertFalse(GameSDK.getInstance().isResumed());
        assertEquals(List.of("adCreate", "adReuse", "adPause"), ads());
    }
}
