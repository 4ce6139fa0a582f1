/*
 * Provides one pull parser with namespace processing off and typed readers for elements that hold
 * only text. Each reader expects to start on the element's START_TAG and leaves the parser on its
 * END_TAG, so callers can keep looping with next().
 */
package fr.mivaro.lapostemobile.localisateur.framework.remote.xml

import android.util.Xml

import java.io.IOException
import java.io.InputStream
import java.util.Locale

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal class XmlParserHelper(
        private val namespace: String? = null,
) {
    /**
     * Created once per helper; initAndReturnParser rebinds the same instance to each new stream.
     */
    private var parser: XmlPullParser = Xml.newPullParser()

    init {
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
    }

    /**
     * Decodes the input as UTF-8, and nextTag moves past the prolog to the root element's
     * START_TAG, which callers then require.
     */
    fun initAndReturnParser(stream: InputStream): XmlPullParser {
        parser.apply {
            setInput(stream, "utf-8")
            nextTag()
        }
        return parser
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun readStringTag(parser: XmlPullParser, tag: String, optional: Boolean = false): String? {
        parser.require(XmlPullParser.START_TAG, namespace, tag)
        val value = readText(parser)
        if (!optional && value == null) {
            throw IllegalArgumentException("The value of tag $tag is mandatory but there is no data")
        }
        parser.require(XmlPullParser.END_TAG, namespace, tag)
        return value
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun readIntTag(parser: XmlPullParser, tag: String): Int {
        // "42" gives 42, while "4.2" or " 42" raise IllegalArgumentException naming the tag.
        val value = readStringTag(parser, tag)!!
        try {
            return value.toInt()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("the value $value from tag $tag is not a valid integer")
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun readDoubleTag(parser: XmlPullParser, tag: String): Double {
        val value = readStringTag(parser, tag)!!
        try {
            return value.toDouble()
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("the value $value from tag $tag is not a valid double")
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun readBooleanTag(parser: XmlPullParser, tag: String): Boolean {
        val value = readStringTag(parser, tag)!!
        try {
            return value.lowercase(Locale.FRANCE) == "true"
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("the value $value from tag $tag is not a valid boolean")
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun readText(parser: XmlPullParser): String? {
        var result: String? = null
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
