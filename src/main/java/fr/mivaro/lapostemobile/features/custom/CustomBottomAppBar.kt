package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The bar behind the bottom navigation (menu_app): a plain container for the menu entries, which
 * BaseActivity wires and animates itself.
 */
class CustomBottomAppBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
