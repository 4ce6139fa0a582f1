/*
 * Map / list switch that inflates its layout and passes the binding's labels, thumb text and thumb
 * view to TwoSidedSwitch.setup, which handles labels, taps and sliding.
 */
package fr.mivaro.lapostemobile.ui.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import fr.mivaro.lapostemobile.ui.databinding.CustomSwitchBinding

/** Map / list switch of the post office locator (left = map, right = list). */
class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TwoSidedSwitch(context, attrs, defStyleAttr) {

    val binding = CustomSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Runs after the binding property is initialised. Layout android:textOff / textOn override
        // the Carte / Liste defaults.
        setup(attrs, binding.textBackLeft, binding.textBackRight, binding.textToggle, binding.toggleCustomSwitch, "Carte", "Liste")
    }
}
