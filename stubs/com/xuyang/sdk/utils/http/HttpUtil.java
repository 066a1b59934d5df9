// Stand-in for the XY user centre SDK (sign-in and billing): its calls to the XY server
// (certification and play-time limit). Each sends a real HTTP GET on a background thread and hands
// the JSON reply to the callback on the main thread.
package com.xuyang.sdk.utils.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class HttpUtil {

    /** The XY server's address (a setting). */
    public static String serverUrl = "http://127.0.0.1:18065/xy/";

    public static void checkCertification(Activity activity, String cuid, NetHttpUtil.DataCallback<JSONObject> callback) {
        get(serverUrl + "certification?cuid=" + encode(cuid), callback);
    }

    public static void getGameLimitTime(Activity activity, String aid, String cuid, String ageLevel, String time,
                                        NetHttpUtil.DataCallback<JSONObject> callback) {
        get(serverUrl + "game_limit_time?aid=" + encode(aid) + "&cuid=" + encode(cuid)
                + "&age_level=" + encode(ageLevel) + "&time=" + encode(time), callback);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static void get(final String url, final NetHttpUtil.DataCallback<JSONObject> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        error = "HTTP " + status;
                    } else {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        json = new JSONObject(out.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final JSONObject result = json;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.callbackSuccess(result);
                        } else {
                            callback.callbackError(message);
                        }
                    }
                });
            }
        }).start();
    }
}
