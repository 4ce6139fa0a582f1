@file:JvmName("TextUtilsKt")

package fr.mivaro.lapostemobile.utils

import android.graphics.Color
import android.text.Html
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.TextView
import java.text.Normalizer

fun String.fromHtml(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/**
 * Shows [html] in [textView] and turns the first occurrence of [linkText] into a link that runs
 * [onClick]. When the text does not contain [linkText], the text is shown without a link.
 */
fun setHtmlToTextViewMakeLinkClickable(textView: TextView, html: String, linkText: String, onClick: () -> Unit) {
    val text = SpannableStringBuilder(html.fromHtml())
    val start = text.indexOf(linkText)
    if (start >= 0) {
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
    textView.text = text
}

/** "Élodie Ça" gives "Elodie Ca"; null gives "". */
fun stripAccents(text: CharSequence?): String {
    if (text == null) return ""
    return Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
}

fun String?.stripAccents(): String = stripAccents(this as CharSequence?)

/** Regular expressions for the address form fields (letters with French accents, digits...). */
fun RegexFormat.pattern(): String = when (this) {
    RegexFormat.ALPHA_SPECIAL_1 -> "^[a-zA-ZÀ-ÖØ-öø-ÿ' \\-]*$"
    RegexFormat.ALPHA_NUMERIC_SPECIAL_2 -> "^[a-zA-Z0-9À-ÖØ-öø-ÿ'&/., \\-]*$"
    RegexFormat.ALPHA_NUMERIC_SPECIAL_3 -> "^[a-zA-Z0-9À-ÖØ-öø-ÿ'/., \\-]*$"
    RegexFormat.ALPHA_NUMERIC_DASH6_APOSTROPH -> "^[a-zA-Z0-9À-ÖØ-öø-ÿ' \\-]*$"
    RegexFormat.ALPHA_NUMERIC_DASH6_DOTS_APOSTROPH -> "^[a-zA-Z0-9À-ÖØ-öø-ÿ'. \\-]*$"
}

/** True when the length is within [minLength, maxLength] and every character fits [format]. */
fun String.isValidField(minLength: Int, maxLength: Int, format: RegexFormat): Boolean =
    length in minLength..maxLength && Regex(format.pattern()).matches(this)

/**
 * Text whose first line starts [firstIndent] px in and whose other lines start [restIndent] px in,
 * e.g. a bullet "• ..." whose wrapped lines align after the bullet.
 */
fun String.createIndentedText(firstIndent: Int, restIndent: Int): SpannableString {
    val result = SpannableString(this)
    result.setSpan(LeadingMarginSpan.Standard(firstIndent, restIndent), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return result
}

@JvmName("createIndentedTextOf")
fun createIndentedText(text: String, firstIndent: Int, restIndent: Int): SpannableString =
    text.createIndentedText(firstIndent, restIndent)

/** Cuts [text] to [maxLength] characters followed by "..." when it is longer. */
fun elipsizeIfGreaterThan(text: String, maxLength: Int): String =
    if (text.length > maxLength) text.substring(0, maxLength).trimEnd() + "..." else text

/** True when the text, laid out [width] px wide at [textSize] px, needs more than [maxLines] lines. */
fun String.textHasEllipsized(width: Int, textSize: Float, maxLines: Int): Boolean {
    if (width <= 0) return false
    val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply { this.textSize = textSize }
    val layout = StaticLayout.Builder.obtain(this, 0, length, paint, width)
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .build()
    return layout.lineCount > maxLines
}
