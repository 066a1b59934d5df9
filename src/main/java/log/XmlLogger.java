/*
 * Reindents an XML message with a two-space indent and logs it line by line at error level between
 * LogBorder borders, after the caller header. Lines that LogBorder.isFiltered matches are dropped.
 */
package log;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Xml打印
 */
public class XmlLogger {

    public static String formatXml(String xml) {
        try {
            StreamSource xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);

            // A newline is added after the first '>' so that whatever follows the first tag starts
            // on its own line. If any step throws, the original text is returned unchanged.
            xml = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }

    public static void logXml(String tag, String msg, String headString) {
        tag = "[SUMPAY-SDK-INFO]" + " >>>" + tag;
        // A null message logs only the header with a placeholder. Logger itself never passes null
        // here, because formatParams turns null into text.
        if (msg != null) {
            msg = headString + "\n" + formatXml(msg);
        } else {
            msg = headString + "Log with null object";
        }
        LogBorder.printBorder(tag, true);

        String[] lines = msg.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            if (!LogBorder.isFiltered(line)) {
                Log.e(tag, "║ " + line);
            }
        }
        LogBorder.printBorder(tag, false);
    }
}
