package fr.mivaro.lapostemobile.ui.customHeader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.ui.databinding.HeaderWithTitleBackCloseBinding

/** Header with a back arrow, a title and a close cross; the screen sets the title and the clicks. */
class CustomHeaderWithTitleBackClose @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = HeaderWithTitleBackCloseBinding.inflate(LayoutInflater.from(context), this, true)

    /** Background from a drawable or colour resource. */
    fun changeBackground(@DrawableRes drawableId: Int) {
        background = ContextCompat.getDrawable(context, drawableId)
    }
}
