/*
 * Shows one summary row from custom_cell_summary: an optional image, up to four text lines, a
 * price, and optional edit and chevron icons. XML attributes decide at construction whether the
 * bottom line, edit icon and chevron start out visible. setValue then fills each slot, or hides it
 * when its argument is null. The chevron either toggles a folded state kept in chevronDown or acts
 * as a plain button; both setters register the chevron's one click listener, so the later call
 * replaces the earlier.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomCellSummary @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Folded state flipped by setChevronListener; it is true after init, so the first tap makes it
     * false and shows the down arrow.
     */
    var chevronDown: Boolean

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_cell_summary, this, true)
        // With no attrs the whole block is skipped, and the three views keep whatever visibility
        // the inflated layout gives them.
        attrs?.let {
            val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomCellSummary, defStyleAttr, 0)
            // When an attribute is absent, the bottom line defaults to visible and the edit icon
            // and chevron default to gone.
            if (arr.getBoolean(R.styleable.CustomCellSummary_showBottomLine, true)) {
                findViewById<View>(R.id.bottomLine).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.bottomLine).visibility = View.GONE
            }
            if (arr.getBoolean(R.styleable.CustomCellSummary_showEditIcon, false)) {
                findViewById<ImageView>(R.id.edit_cell).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.edit_cell).visibility = View.GONE
            }
            if (arr.getBoolean(R.styleable.CustomCellSummary_showChevron, false)) {
                findViewById<ImageView>(R.id.chevronFolder).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.chevronFolder).visibility = View.GONE
            }
            // The TypedArray is recycled only after its last read; it must not be read after this.
            arr.recycle()
        }
        chevronDown = true
    }

    fun setPrice(price: String?) {
        findViewById<TextView>(R.id.txt_price_recap).show()
        // Appends the euro string resource as is, so "12,50" is shown as "12,50" followed by that
        // suffix; a null price renders as the text "null" plus the suffix.
        findViewById<TextView>(R.id.txt_price_recap).text = "$price${resources.getString(R.string.euro)}"
    }

    /**
     * Each null argument sets its view to GONE rather than clearing it, and this method never sets
     * a view back to VISIBLE.
     */
    fun setValue(reference: Int?, firstText: String?, secondText: String?,
                 thirdText: String?, email: String?, priceValue: String?) {

        if (reference != null) {
            findViewById<ImageView>(R.id.image).setImageResource(reference)
        } else {
            findViewById<ImageView>(R.id.image).visibility = View.GONE
        }
        if (firstText != null) {
            findViewById<TextView>(R.id.first_text).setText(firstText)
        } else {
            findViewById<TextView>(R.id.first_text).visibility = View.GONE
        }
        if (secondText != null) {
            findViewById<TextView>(R.id.second_text).setText(secondText)
        } else {
            findViewById<TextView>(R.id.second_text).visibility = View.GONE
        }
        if (thirdText != null) {
            findViewById<TextView>(R.id.third_text).setText(thirdText)
        } else {
            findViewById<TextView>(R.id.third_text).visibility = View.GONE
        }
        if (email != null) {
            findViewById<TextView>(R.id.email).setText(email)
        } else {
            findViewById<TextView>(R.id.email).visibility = View.GONE
        }
        if (priceValue != null) {
            findViewById<TextView>(R.id.price).setText(priceValue.toString())
        } else {
            findViewById<TextView>(R.id.price).visibility = View.GONE
        }
    }

    /** Named form used by the step screens: image, title and description only. */
    fun setValue(image: Int?, bodyTile: String? = null, bodyDescription: String?) =
        setValue(image, bodyTile, bodyDescription, null, null, null)

    fun setImage(reference: Int) {
        findViewById<ImageView>(R.id.image).setImageResource(reference)
    }

    fun setChevronListener(doWhenClick: (Boolean)-> Unit) {
        findViewById<ImageView>(R.id.chevronFolder).setOnClickListener {
            // Flips the state first, then picks the icon and bottom line from the new value and
            // passes that same value to the callback.
            chevronDown = !chevronDown
            if (chevronDown) {
                findViewById<ImageView>(R.id.chevronFolder).setImageResource(R.drawable.ic_arrow_up_orange)
                findViewById<View>(R.id.bottomLine).hide()
            } else {
                findViewById<ImageView>(R.id.chevronFolder).setImageResource(R.drawable.ic_arrow_down_orange)
                findViewById<View>(R.id.bottomLine).show()
            }
            doWhenClick(chevronDown)
        }
    }

    /**
     * Shows the down arrow and calls show() on the bottom line right away, leaves chevronDown
     * untouched, and gives the callback no state.
     */
    fun setDownChevronListener(doWhenClick: ()-> Unit) {
        findViewById<ImageView>(R.id.chevronFolder).setImageResource(R.drawable.ic_arrow_down_orange)
        findViewById<View>(R.id.bottomLine).show()
        findViewById<ImageView>(R.id.chevronFolder).setOnClickListener {
            doWhenClick()
        }
    }

    fun setEditListener(doWhenClick: ()-> Unit) {
        findViewById<ImageView>(R.id.edit_cell).setOnClickListener {
            doWhenClick()
        }
    }

}
