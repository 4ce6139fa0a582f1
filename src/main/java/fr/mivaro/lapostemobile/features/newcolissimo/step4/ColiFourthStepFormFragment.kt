package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import fr.mivaro.lapostemobile.R

/**
 * Links must be passed in the order their texts appear, since each search starts just past the
 * previous match.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1

    val robotoBold = ResourcesCompat.getFont(context, R.font.roboto_bold)
    val myTypeface: Typeface = Typeface.create(robotoBold, Typeface.NORMAL)

    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                // use this to change the link color
                textPaint.color = textPaint.linkColor
                textPaint.typeface = myTypeface
            }

            override fun onClick(view: View) {
                // Moving the selection to 0 stops the tapped link from staying highlighted.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }
        }
        // A text not found after the previous match gives -1, and setSpan then throws. A repeated
        // text matches its next occurrence.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(
                clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Without this movement method the spans never receive taps.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
