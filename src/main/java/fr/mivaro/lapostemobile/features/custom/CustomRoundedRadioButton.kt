/*
 * A radio-style tile with an icon and a selected look that it shows or hides. The XML attributes
 * can set the initial icon and selection. After that, callers change the state through
 * setSelectedView, and isSelected reports that state back.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomRadioButtonBinding

class CustomRoundedRadioButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This field backs isSelected, independent of View's own selected flag, so setSelected does
     * not change it.
     */
    private var isSelectedButton = false
    private lateinit var binder: CustomRadioButtonBinding

    init {
        binder = CustomRadioButtonBinding.inflate(LayoutInflater.from(context), this, true)
        // attrs is null when the view is built in code, so no icon or initial selection is applied
        // then.
        attrs?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.CustomRadioButtonStyle, 0, 0)
            // Reads styleable indices 2 and 3 for the icon and the initial selection, which
            // defaults to false.
            binder.image.setImageDrawable(typedArray.getDrawable(2))
            typedArray.getBoolean(3, false)
                .also { setSelectedView(it) }
            typedArray.recycle()
        }
    }

    /**
     * Shows or hides both selectedRadio and tuile together, and records the value returned by
     * isSelected.
     */
    fun setSelectedView(selected: Boolean) {
        isSelectedButton = selected
        if (selected) {
            binder.selectedRadio.visibility = View.VISIBLE
            binder.tuile.visibility = View.VISIBLE
        } else {
            binder.selectedRadio.visibility = View.GONE
            binder.tuile.visibility = View.GONE
        }
    }

    /**
     * icon is a drawable resource id, resolved with the current theme.
     */
    fun setAvailableView(icon: Int) {
        binder.image.setImageDrawable(
            resources.getDrawable(
                icon,
                context.theme
            )
        )
    }

    override fun isSelected(): Boolean = isSelectedButton

    fun setImageEnabled(isEnabled: Boolean) {
        binder.image.isEnabled = isEnabled
    }

}
