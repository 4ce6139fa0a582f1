package fr.mivaro.lapostemobile.ui.customHeader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.ui.databinding.HeaderLrWithTitleBinding

/**
 * Header holding a single title (header_lr_with_title), as on the LR confirmation step.
 */
class CustomHeaderLrWithTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = HeaderLrWithTitleBinding.inflate(LayoutInflater.from(context), this, true)
}
