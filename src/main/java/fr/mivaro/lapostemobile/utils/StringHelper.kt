/*
 * Text helpers that reinterpret charsets, serialize a DOM to a string and join optional pieces
 * with single spaces.
 */
package fr.mivaro.lapostemobile.utils

import java.nio.charset.Charset
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document

/**
 * StringHelper
 * @package fr.mivaro.lapostemobile.utils
 */
object StringHelper {

    /**
     * Encodes the text as ISO-8859-1 and decodes those bytes as UTF-8, so "Ã©" becomes "é".
     * Returns an empty string on any exception.
     */
    fun convertFromUTF8(s: String): String {
        val utf8: Charset = Charset.forName("UTF-8")
        val win: Charset = Charset.forName("ISO-8859-1")

        try {
            val bytesWindows = s.toByteArray(win)
            return String(bytesWindows, utf8)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * Serializes the document with an indented identity transform and returns null instead of
     * throwing on failure.
     */
    fun documentToString(doc: Document?): String? {
        return try {
            val transformer = TransformerFactory.newInstance().newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")

            val result = StreamResult(java.io.StringWriter())
            transformer.transform(DOMSource(doc), result)

            result.writer.toString()
        } catch (e: Exception) {
            null
        }

    }

    val lineSeparator: String get() {
        return System.lineSeparator()
    }

    /**
     * Skips null and blank parts and trims each one, so ("a ", null, " b") gives "a b".
     */
    fun buildStringWithSpaces(vararg texts: String?): String {
        val stringBuilder = StringBuilder()
        texts.forEach{
            stringBuilder.append(addSpace(stringBuilder, it))
            if (it != null){
                stringBuilder.append(it.trim { c -> c <= ' ' })
            }
        }

        return stringBuilder.toString().trim { it <= ' ' }
    }

    /**
     * Returns a space only when the builder already has text and the next part is non-null and not
     * blank.
     */
    fun addSpace(
        line1: StringBuilder,
        line2: String?
    ) = if (line2 != null && !line1.isEmpty() && !line2.trim { it <= ' ' }.isEmpty()){
        getBlankSpace()
    } else {
        ""
    }

    /**
     * True for null as well as for zero length.
     */
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    fun getBlankSpace() = " "
}
