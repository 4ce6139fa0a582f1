/*
 * Inflates the expandable layout resource into this ConstraintLayout at construction and adds no
 * behavior of its own.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.R

class CustomExpandableview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.custom_expandable_view, this)
    }

}
