package fr.mivaro.lapostemobile.ui.customswitch

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import fr.mivaro.lapostemobile.ui.databinding.CustomSwitchGenericBinding

/**
 * Two-sided switch with labels set by the screen (android:textOff / textOn or [setLabels]); by
 * default the recipient type of [FormToShow]: left Part(iculier), right Pro(fessionnel).
 */
class CustomSwitchGeneric @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TwoSidedSwitch(context, attrs, defStyleAttr) {

    val binding = CustomSwitchGenericBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setup(attrs, binding.textBackLeft, binding.textBackRight, binding.textToggle, binding.toggleCustomSwitch, "Particulier", "Professionnel")
    }

    /** Moves to the side of [form] without telling the listener. */
    fun showForm(form: FormToShow) = if (form == FormToShow.Pro) animateToTheRight() else animateToTheLeft()
}
