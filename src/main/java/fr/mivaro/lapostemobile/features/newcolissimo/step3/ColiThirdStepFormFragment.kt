package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import fr.mivaro.lapostemobile.R
import kotlin.Pair

fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    val myTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_bold), Typeface.NORMAL)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Moving the selection to 0 clears the highlight a tap leaves on the link.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.onClick(view)
            }

            // Leaving out super drops the default underline, but the link colour is kept.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = textPaint.linkColor
                textPaint.typeface = myTypeface
            }
        }
        // The search starts just past the previous match, so links must follow text order. For "a
        // or a" with two "a" links, the spans start at 0 and 5.
        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.movementMethod = LinkMovementMethod.getInstance() // without LinkMovementMethod, link can not click
    // SPANNABLE keeps the spans attached to the displayed text.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}
