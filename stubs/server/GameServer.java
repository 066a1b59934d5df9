// Stand-in for the game's server (activation, login, role upload, order query, check_pay) and the
// XY server (certification, play-time limit): a small HTTP server on 127.0.0.1:18065. Login
// answers s_uid and s_token computed from the posted uid and token; orders are unpaid; the XY
// paths answer adult and allowed. Each request received is kept for tests.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    public static final int PORT = 18065;

    /** One request as it reached the server: path, method and the decoded query and form fields. */
    public static class Request {
        public final String path;
        public final String method;
        public final Map<String, String> params;

        Request(String path, String method, Map<String, String> params) {
            this.path = path;
            this.method = method;
            this.params = params;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static GameServer running;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                GameServer.this.handle(exchange);
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server, or returns the one already running. */
    public static synchronized GameServer start() {
        if (running == null) {
            try {
                running = new GameServer();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the game server on port " + PORT, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (GameServer.class) {
            server.stop(0);
            executor.shutdown();
            if (running == this) {
                running = null;
            }
        }
    }

    /** A copy of the requests received so far, oldest first. */
    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<Request>(requests);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Game server listening on http://127.0.0.1:" + PORT + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<String, String>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(readBody(exchange.getRequestBody()), params);
        requests.add(new Request(path, exchange.getRequestMethod(), params));

        String reply = answer(path, params);
        byte[] body = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The JSON reply for a path, or null when no route matches. */
    private String answer(String path, Map<String, String> params) {
        if (path.endsWith("/active.php") || path.endsWith("/role.php")) {
            return "{\"code\":0}";
        }
        if (path.endsWith("/login.php")) {
            return login(params);
        }
        if (path.endsWith("/api/common/1.0.0/query_order_mgame.php")) {
            return "{\"code\":\"0\",\"data\":{\"order_status\":0,\"order_money\":\"0\"}}";
        }
        if (path.endsWith("/check_pay.php")) {
            return "{\"code\":\"0\"}";
        }
        if (path.endsWith("/xy/certification")) {
            return "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"age\":18,\"age_level\":0}}";
        }
        if (path.endsWith("/xy/game_limit_time")) {
            return "{\"code\":\"0\",\"data\":{\"allow_login\":\"1\"}}";
        }
        return null;
    }

    /** jsondata holds the uid and token: "65_uid"/"65_token" (XY) or "loginUin"/"loginToken" (Guopan). */
    private String login(Map<String, String> params) {
        String uid = "";
        String token = "";
        try {
            JSONObject json = new JSONObject(value(params.get("jsondata")));
            uid = json.has("65_uid") ? json.optString("65_uid") : json.optString("loginUin");
            token = json.has("65_token") ? json.optString("65_token") : json.optString("loginToken");
        } catch (JSONException e) {
            // not JSON: no uid or token
        }
        if (uid.isEmpty() || token.isEmpty()) {
            return "{\"code\":1,\"msg\":\"missing uid or token\"}";
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        data.put("c_uid", uid);
        data.put("s_uid", String.valueOf(uid.hashCode() & 0x7fffffff));
        data.put("s_token", md5(uid + ":" + token));
        data.put("appchannel", value(params.get("app_channel")));
        data.put("app_project", value(params.get("app_project")));
        return "{\"code\":0,\"msg\":\"ok\",\"data\":" + new JSONObject(data) + "}";
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static String md5(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Adds the pairs of an application/x-www-form-urlencoded text (UTF-8) to the map. */
    private static void decode(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String val = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(val, "UTF-8"));
        }
    }
}
