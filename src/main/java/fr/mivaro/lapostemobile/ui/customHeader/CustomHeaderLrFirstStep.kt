package fr.mivaro.lapostemobile.ui.customHeader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.ui.databinding.CustomHeaderLrFirstStepBinding

/**
 * Header of the LR barcode step (custom_header_lr_first_step): title, description, and the close and cancel
 * buttons that the step shows in turn.
 */
class CustomHeaderLrFirstStep @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CustomHeaderLrFirstStepBinding.inflate(LayoutInflater.from(context), this, true)
}
