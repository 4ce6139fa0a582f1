/*
 * Static string utilities: re-decoding between ISO-8859-1 and UTF-8, writing a DOM Document out as
 * indented text, and joining fragments with single spaces. buildStringWithSpaces relies on
 * addSpace, which looks at the builder so far and at the next fragment to decide whether a
 * separator is needed.
 */
package fr.mivaro.mcommercelib.helper;

import java.io.StringWriter;
import java.nio.charset.Charset;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class StringHelper {

    private static String blankSpace = " ";

    /**
     * Re-reads the string's ISO-8859-1 bytes as UTF-8, so "Ã©" (bytes C3 A9) becomes "é". On any
     * failure, including a null input, it prints the stack trace and returns the empty string.
     */
    public static String convertFromUTF8(String s) {
        Charset charsetUTF8 = Charset.forName("UTF-8");
        Charset charsetISO_8859_1 = Charset.forName("ISO-8859-1");
        String out = "";
        try {
            out = new String(s.getBytes(charsetISO_8859_1), charsetUTF8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * Does the reverse: UTF-8 bytes are read as ISO-8859-1, so "é" becomes the two characters
     * "Ã©". Errors here also return the empty string.
     */
    public static String convertToUTF8(String s) {
        String out = "";
        try {
            out = new String(s.getBytes("UTF-8"), "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Returns null instead of throwing if the transformer cannot be created or the transform
     * fails.
     */
    public static String documentToString(Document document) {
        try {
            DOMSource domSource = new DOMSource(document);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(domSource, result);
            return writer.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLineSeparator() {
        return System.lineSeparator();
    }

    /**
     * Null and blank arguments add nothing; the others are trimmed and separated by one space. For
     * example, (" a ", null, "", "b") gives "a b".
     */
    public static String buildStringWithSpaces(String... args) {
        StringBuilder builder = new StringBuilder();
        for (String arg : args) {
            String spaces = addSpace(builder, arg);
            builder.append(spaces);
            if (arg != null) {
                builder.append(arg.trim());
            }
        }

        return builder.toString().trim();
    }

    /**
     * A space is returned only when the builder already holds text and the trimmed argument is
     * non-empty. This keeps leading and doubled separators out of the result.
     */
    public static String addSpace(StringBuilder builder, String arg) {
        if (arg != null && !isEmpty(builder) && !isEmpty(arg.trim())) {
            return getBlankSpace();
        }
        return "";
    }

    public static boolean isEmpty(CharSequence str) {
        return (str == null) || (str.length() == 0);
    }

    public static String getBlankSpace() {
        return blankSpace;
    }
}
