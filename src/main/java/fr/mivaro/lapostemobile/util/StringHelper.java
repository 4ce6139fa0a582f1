/*
 * Static text helpers with no shared state. They cover Latin-1/UTF-8 round-trips, HTML text whose
 * links open in an external viewer, and a small <br/> and <b> parser that applies a bold Roboto
 * asset font. They also serialise an XML document, trim URLs to host names, capitalise words,
 * count graphemes, read a file from private app storage and join strings with single spaces.
 * Several helpers catch their own exceptions and fall back to an empty string, null or the input
 * itself.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import fr.mivaro.lapostemobile.ui.CustomTypefaceSpan;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class StringHelper {
	/**
	 * Encodes the chars as ISO-8859-1 bytes and decodes those bytes as UTF-8, so UTF-8 text
	 * misread as Latin-1 is restored; for example, the two chars "Ã©" become "é". Any failure,
	 * including a null input, returns an empty string.
	 */
	public static String convertFromUTF8(String s) {
		Charset UTF8_CHARSET = Charset.forName("UTF-8");
		Charset LATIN_CHARSET = Charset.forName("ISO-8859-1");
		String out = "";
		try {
			out = new String(s.getBytes(LATIN_CHARSET), UTF8_CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * Inverse of convertFromUTF8: the UTF-8 bytes of each char are read back one byte per char, so
	 * "é" becomes the two chars "Ã©".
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
	 * Swaps the URLSpan for a ClickableSpan over the same range with the same flags. A tap then
	 * starts an ACTION_VIEW intent for the span's URL; if that fails, the exception is only
	 * printed.
	 */
	public static void makeLinkClickable(final Context mContext, SpannableStringBuilder strBuilder, final URLSpan span) {
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan() {
			public void onClick(View view) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	@SuppressWarnings("deprecation")
	public static void setTextViewHTML(Context context, TextView text, String html) {
		CharSequence sequence = Html.fromHtml(html);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		// Every URLSpan from the HTML parse is replaced before the text is set, so all links use
		// the click handler from makeLinkClickable.
		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
		for (URLSpan span : urls) {
			makeLinkClickable(context, strBuilder, span);
		}
		text.setText(strBuilder);
	}

	/**
	 * Serialises the whole DOM with indentation through an identity Transformer; any failure
	 * yields null instead of an exception.
	 */
	public static String documentToString(Document doc) {
		try {
			StringWriter sw = new StringWriter();
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(sw));
			return sw.toString();
		} catch (Exception ex) {
			return null;
		}
	}

	public static String parseWebsiteNameFromUrl(String url) {
		String name = url;
		if (url.startsWith("http://"))
			name = name.substring("http://".length());
		else if (url.startsWith("https://"))
			name = name.substring("https://".length());

		if (name.startsWith("www."))
			name = name.substring("www.".length());
		if (name.contains("/"))
			name = name.substring(0, name.indexOf("/"));
		return name;
	}

	/**
	 * Lower-cases the string, splits it on single whitespace chars, upper-cases each word's first
	 * char and rejoins with one space, so "HELLO WORLD" gives "Hello World". An empty word
	 * (leading, doubled whitespace or empty input) makes charAt(0) throw, and the original string
	 * is returned; tabs and newlines become spaces.
	 */
	public static String upcaseEveryFirstLetter(String str) {
		try {
			String lower = str.toLowerCase();
			StringBuilder builder = new StringBuilder(lower.length());
			String[] words = lower.split("\\s");
			for (int i = 0; i < words.length; i++) {
				if (i > 0) {
					builder.append(" ");
				}
				builder.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return str;
		}
	}

	/**
	 * Parse text style
	 */
	public static SpannableStringBuilder parseTextStyleFromHtml(Context mContext, String textValue) {
		String lineSeparator = System.getProperty("line.separator");
		SpannableStringBuilder result;
		try {
			/* Get string replace <br/> ---> lineSeparator */
			StringBuilder strBuilder = new StringBuilder();
			int index = -1;
			String str = textValue;
			String strTemp = str;
			// Every <br/> becomes the platform line separator before bold parsing; spellings such
			// as <br> or <br /> stay as text.
			while ((index = strTemp.indexOf("<br/>")) >= 0) {
				strBuilder.append(strTemp.substring(0, index) + lineSeparator);
				strTemp = strTemp.substring(index + "<br/>".length(), strTemp
						.length());
			}
			strBuilder.append(strTemp);
			str = strBuilder.toString();
			/* Get string replace <b> </b> ---> bold typeface span */
			result = new SpannableStringBuilder();
			int indexStart = str.indexOf("<b>");
			int indexEnd = str.indexOf("</b>");
			List<Integer> listPosition = new ArrayList<Integer>();
			// Each pass appends the text before <b> plus the bold text, then records the bold
			// range. For "a<b>bc</b>d" it appends "abc" and records 1 and 3; the remaining "d" is
			// appended afterwards, giving "abcd" with "bc" bold. If </b> is missing or comes
			// before <b>, substring throws and the catch returns the input unstyled.
			while (indexStart >= 0) {
				String strBoldValue = str.substring(indexStart + "<b>".length(), indexEnd);
				result.append(str.substring(0, indexStart) + strBoldValue);
				listPosition.add(result.length() - strBoldValue.length());
				listPosition.add(result.length());
				str = str.substring(indexEnd + "</b>".length(), str.length());
				indexStart = str.indexOf("<b>");
				indexEnd = str.indexOf("</b>");
			}
			result.append(str);
			for (int i = 0; i < listPosition.size(); i += 2) {
				Typeface boldTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/roboto_bold.ttf");
				CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("roboto_bold", boldTypeface);
				// With INCLUSIVE_INCLUSIVE, text later inserted at either edge of a range becomes
				// bold too.
				result.setSpan(boldSpan, listPosition.get(i), listPosition.get(i + 1), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new SpannableStringBuilder(textValue);
		}
		return result;
	}

	/**
	 * Counts user-perceived characters, not chars: each BreakIterator step passes one grapheme, so
	 * "e" plus a combining accent counts as 1. An empty string gives 0.
	 */
	public static int countUnicodeCharactor(String input) {
		BreakIterator breakIterator = BreakIterator.getCharacterInstance();
		breakIterator.setText(input);
		int count = 0;
		while (breakIterator.next() != BreakIterator.DONE) {
			count++;
		}
		return count;
	}

    /**
     * Looks the file up in the app's private files directory and returns an empty string when it
     * does not exist.
     */
    public static String getJsonStringLocal(Context context, String filename) {
		String jsonFile = context.getFilesDir() + File.separator + filename;
        if (!new File(jsonFile).exists()) return "";
        return GeneralUtils.readStringFromFile(jsonFile);
    }



  /**
   * System.lineSeparator() exists from API 19; older levels read the same value from the
   * line.separator property.
   */
  public static String getLineSeparator() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return System.lineSeparator();
    } else {
      return System.getProperty("line.separator");
    }
  }

	/**
	 * Joins the trimmed, non-blank arguments with single spaces and skips nulls, so (" a ", null,
	 * "", "b") gives "a b". addSpace is consulted before each append, so no space goes before the
	 * first word or before a blank one.
	 */
	public static String buildStringWithSpaces(String... strings) {
		StringBuilder sb = new StringBuilder();
		for(String string : strings){
			sb.append(addSpace(sb, string));
			if(string != null){
				sb.append(string.trim());
			}
		}
		return sb.toString().trim();
	}

	/**
	 * Returns a space only when the builder already holds text and the next string is non-null and
	 * non-blank after trimming; otherwise it returns an empty string.
	 */
	public static String addSpace(StringBuilder stringBuilder, String string){
		if(string != null &&
				!isEmpty(stringBuilder) &&
				!isEmpty(string.trim())){
			return getBlankSpace();
		} else {
			return "";
		}
	}

	public static boolean isEmpty(CharSequence string){
		return string == null || string.length() == 0;
	}

	public static String getBlankSpace(){
		return " ";
	}
}
