/*
 * Inflates the banner layout into itself through view binding and lets screens set its text and
 * start or cancel its Lottie animation.
 */
package fr.mivaro.lapostemobile.ui.customBannerAV

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.ui.databinding.CustomBannerViewBinding

/** Banner of the virtual assistant: a Lottie animation and a text. */
class CustomBannerAvView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout as this view's child, so the bound views live
     * inside this ConstraintLayout.
     */
    val binding = CustomBannerViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun changeText(text: CharSequence?) {
        binding.tvDescriptiveAv.text = text
    }

    fun activePlayAnimation() {
        binding.lottieAnim.playAnimation()
    }

    fun stopAnimation() {
        binding.lottieAnim.cancelAnimation()
    }
}
