/*
 * Writes messages to the Android log, cutting long ones into pieces of at most 4000 characters and
 * choosing the log level from a numeric type.
 */
package log;

import android.util.Log;

/**
 * log打印
 */
public class LogPrinter {



    public static void printChunked(int logType, String tag, String msg) {
        int index = 0;
        int maxLength = 4000;
        // For 9500 characters countOfSub is 2: the loop prints chunks 0-4000 and 4000-8000, and
        // 8000-9500 is printed after it. An exact multiple such as 8000 ends with an empty chunk.
        int countOfSub = msg.length() / maxLength;

        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + maxLength);
                printLevel(logType, tag, sub);
                index += maxLength;
            }
            printLevel(logType, tag, msg.substring(index, msg.length()));
        } else {
            printLevel(logType, tag, msg);
        }
    }

    /**
     * 按照日志等级，选择log
     */
    public static void printLevel(int logType, String tag, String sub) {
        // Types 1 to 6 map to verbose up through wtf, and any other value prints nothing.
        switch (logType) {
            case 1:
                Log.v("[SUMPAY-SDK-INFO]" + " >>>" + tag, sub);
                break;
            case 2:
                Log.d("[SUMPAY-SDK-INFO]" + " >>>" + tag, sub);
                break;
            case 3:
                Log.i("[SUMPAY-SDK-INFO]" + " >>>" + tag, sub);
                break;
            case 4:
                Log.w("[SUMPAY-SDK-INFO]" + " >>>" + tag, sub);
                break;
            case 5:
                Log.e("[SUMPAY-SDK-INFO]" + " >>>" + tag, sub);
                break;
            case 6:
                Log.wtf("[SUMPAY-SDK-INFO]" + " >>>" + tag, sub);
                break;
        }
    }

}
