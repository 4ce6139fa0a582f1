/*
 * Shows an error block whose title and body both come from XML attributes. Construction inflates
 * the layout into the view, reads both strings, then copies them into the two text views. It fails
 * at construction if either string is missing.
 */
package fr.mivaro.lapostemobile.ui.customerror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.ui.R

class CustomBlockError @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var titleText : String
    private lateinit var bodyText : String

    private val textTitle : TextView
    private val textBody : TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_block_error, this)
        initAttributes(attrs)

        textTitle = findViewById(R.id.titleText)
        textBody = findViewById(R.id.bodyText)

        // Safe only because initAttributes ran first; reading either lateinit string earlier would
        // throw UninitializedPropertyAccessException.
        textTitle.text = titleText
        textBody.text = bodyText
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.custom_block_error,
            0, 0).apply {
            try {
                // getString returns null for an absent attribute, so a missing title or body
                // throws IllegalArgumentException while the view is built; the finally block still
                // recycles the TypedArray.
                titleText = getString(R.styleable.custom_block_error_titleText)
                    ?: throw IllegalArgumentException("Title text must be provided for the custom block error")

                bodyText = getString(R.styleable.custom_block_error_bodyText)
                    ?: throw IllegalArgumentException("Body text must be provided for the custom block error")
            } finally {
                recycle()
            }
        }
    }
}
