/*
 * Pretty-prints a JSON message at error level between LogBorder borders, with the caller header
 * from Logger on the first line.
 */
package log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json打印
 */
public class JsonLogger {


    public static void logJson(String tag, String msg, String headString) {
        tag = "[SUMPAY-SDK-INFO]" + " >>>" + tag;
        String message;

        try {
            // Only text that starts with a brace or a bracket is parsed. Valid JSON is reindented
            // by four spaces, and text that fails to parse is logged as given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogBorder.printBorder(tag, true);
        message = headString + Logger.LINE_SEPARATOR + message;
        String[] lines = message.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            Log.e(tag, "║ " + line);
        }
        LogBorder.printBorder(tag, false);
    }

}
