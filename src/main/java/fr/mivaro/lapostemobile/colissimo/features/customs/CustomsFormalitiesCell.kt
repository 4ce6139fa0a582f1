/*
 * Inflates the custom_formalities_cell layout into a LinearLayout.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import fr.mivaro.lapostemobile.colissimo.R

class CustomsFormalitiesCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot is true, so the inflated children become this cell's own children.
        LayoutInflater.from(context).inflate(
            R.layout.custom_formalities_cell,
            this,
            true
        )
    }

    fun showItems(items: Array<Int>) {

    }
}
