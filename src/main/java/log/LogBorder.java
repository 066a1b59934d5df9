package log;

import android.util.Log;

/**
 * 日志边框：JSON 和 XML 日志的上下框线
 */
public class LogBorder {

    public static final String TOP_BORDER = "╔═══════════════════════════════════════════════════════════════════════════════════════";
    public static final String BOTTOM_BORDER = "╚═══════════════════════════════════════════════════════════════════════════════════════";

    /**
     * Prints the top frame line when top is true, otherwise the bottom one, at the level the
     * framed lines use.
     */
    public static void printBorder(String tag, boolean top) {
        Log.e(tag, top ? TOP_BORDER : BOTTOM_BORDER);
    }

    /**
     * Blank lines (empty or only white space) inside an XML body are skipped.
     */
    public static boolean isFiltered(String line) {
        return line.trim().isEmpty();
    }
}
