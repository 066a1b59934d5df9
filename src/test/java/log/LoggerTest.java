/*
 * Checks Logger's output through Robolectric's recorded log. It covers how log types map to
 * Android priorities, how a long message is cut into 4000-character pieces behind a header, and
 * how JSON and XML messages are framed by borders.
 */
package log;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Before
    public void on() {
        // Logging is switched on before each test, since every assert reads what Logger writes.
        Logger.enabled = true;
    }

    /**
     * Logger writes under the given tag with this prefix, so lookups must use the full tag.
     */
    private static List<ShadowLog.LogItem> items(String tag) {
        return ShadowLog.getLogsForTag("[SUMPAY-SDK-INFO] >>>" + tag);
    }

    private static List<String> lines(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : items(tag)) lines.add(item.msg);
        return lines;
    }

    @Test
    public void typesOneToSixMapToLevelsAndChunkAt4000() {
        for (int type = 1; type <= 6; type++) Logger.log(type, "L", "m");
        for (int i = 0; i < 6; i++) assertEquals(i + 2, items("L").get(i).type); // VERBOSE=2 .. ASSERT=7
        String msg = "x".repeat(9000);
        Logger.log(2, "C", msg);
        List<String> chunks = lines("C");
        assertEquals(3, chunks.size());
        assertEquals(4000, chunks.get(0).length());
        assertEquals(4000, chunks.get(1).length());
        // The header is what Logger puts before the message, up to the first x. For example, a
        // header of h characters plus 9000 x's gives pieces of 4000, 4000 and h + 1000.
        String header = chunks.get(0).substring(0, chunks.get(0).indexOf('x'));
        assertTrue(header.startsWith("[ ("));
        assertEquals(1000 + header.length(), chunks.get(2).length());
        assertEquals(header + msg, String.join("", chunks));
    }

    @Test
    public void jsonAndXmlAreFramedAndBlankXmlLinesSkipped() {
        Logger.log(7, "J", "{\"a\":1}");
        List<String> json = lines("J");
        assertEquals(LogBorder.TOP_BORDER, json.get(0));
        // Index 1, between the top border and the JSON, is not checked. The JSON is laid out with
        // four-space indents behind the side border.
        assertEquals(List.of("║ {", "║     \"a\": 1", "║ }", LogBorder.BOTTOM_BORDER), json.subList(2, 6));

        Logger.log(8, "X", "<a>\n\n  <b>1</b>\n\n</a>");
        List<String> xml = lines("X");
        assertEquals(LogBorder.TOP_BORDER, xml.get(0));
        // Indexes 1 and 2 are not checked. The blank input lines leave no output lines, and the
        // inner tag keeps a two-space indent.
        assertEquals(List.of("║ <a>", "║   <b>1</b>", "║ </a>", LogBorder.BOTTOM_BORDER), xml.subList(3, 7));
    }
}
