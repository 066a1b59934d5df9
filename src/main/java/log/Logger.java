/*
 * Central logging entry. log collects the caller's class, line and method from the stack and
 * formats the arguments. It then routes plain text to LogPrinter, JSON to JsonLogger and XML to
 * XmlLogger. All output stops once enabled is false, which SumPaySdk.initPaySdk sets.
 */
package log;

import android.text.TextUtils;

public class Logger {
    public static boolean enabled = true;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Callers must pass at least one value. A single value becomes its toString or "null". Several
     * values become numbered lines, so ("a", null) yields a leading newline, then Param[0] = a and
     * Param[1] = null, each ending in a newline.
     */
    public static String formatParams(Object... object) {
        if (object.length > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            for (int i = 0; i < object.length; i++) {
                Object target = object[i];
                if (target == null) {
                    sb.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    sb.append("Param").append("[").append(i).append("]").append(" = ").append(target.toString()).append("\n");
                }
            }
            return sb.toString();
        } else {
            Object target = object[0];
            return target == null ? "null" : target.toString();
        }
    }

    public static String[] buildLogParts(String tag, Object... msgs) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 5 assumes a fixed call depth from error through log to here, so reaching
        // buildLogParts or log by another path reports a different frame.
        StackTraceElement targetElement = stackTrace[5];
        String className = targetElement.getClassName();
        // A name such as common.AppContext becomes AppContext.java, which gives a header like [
        // (AppContext.java:61)#GetContext ] .
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + ".java";
        }
        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        String[] parts = new String[3];
        String upperMethodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        if (tag == null) {
            tag = className;
        }
        parts[0] = tag;
        // A null tag falls back to the class name, and an empty tag falls back to LogManager.
        parts[0] = TextUtils.isEmpty(parts[0]) ? "LogManager" : parts[0];
        parts[1] = msgs == null ? "Log with null object" : formatParams(msgs);
        parts[2] = "[ (" + className + ":" + lineNumber + ")#" + upperMethodName + " ] ";
        return parts;
    }

    // logType 1-6 对应 Log 的 v/d/i/w/e/wtf，7 为 JSON，8 为 XML
    public static void log(int logType, String tagStr, Object... objects) {
        if (!enabled) {
            return;
        }
        String[] logParts = buildLogParts(tagStr, objects);
        final String tag = logParts[0];
        final String msg = logParts[1];
        final String headString = logParts[2];
        switch (logType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogPrinter.printChunked(logType, tag, headString + msg);
                break;
            case 7:
                JsonLogger.logJson(tag, msg, headString);
                break;
            case 8:
                XmlLogger.logXml(tag, msg, headString);
                break;
        }
    }

    public static void error(Object msg) {
        log(5, null, msg);
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

}
