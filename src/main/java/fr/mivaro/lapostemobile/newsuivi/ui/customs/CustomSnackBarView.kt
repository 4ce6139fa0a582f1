package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.CustomSnackBarBinding
import fr.mivaro.lapostemobile.utils.extensions.hide

/**
 * Custom snack bar showing a picto and a message, configurable from xml attributes.
 *
 * @see androidx.constraintlayout.widget.ConstraintLayout
 */
class CustomSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this one. It is
     * declared before init because the setters called there use binding, and property initializers
     * run first.
     */
    private val binding =
        CustomSnackBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var message: String? = null
    private var picto: Int? = -1
    private var backgroundColor = -1
    private var textColor = -1

    init {
        // Attributes are read once, at construction. Each value goes through the same setters used
        // from code, so xml and code configuration have the same effect.
        val attributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CustomSnackBarView, 0, 0)
        try {
            setMessage(attributes.getString(R.styleable.CustomSnackBarView_snackBarMessage))
            setPicto(
                when (attributes.getInteger(
                    R.styleable.CustomSnackBarView_snackBarPicto,
                    0
                )) {
                    // Only attribute value 1 selects the red picto. Any other value, including the
                    // default 0, selects the plain one, so setPicto never gets -1 from here and
                    // the picto stays visible.
                    1 -> R.drawable.ic_24dp_warning_red
                    else -> R.drawable.ic_24dp_warning
                }
            )
            setBackgroundColor(
                attributes.getColor(
                    R.styleable.CustomSnackBarView_snackBarBackgroundColor,
                    ContextCompat.getColor(context, R.color.yellow)
                )
            )
            setTextColor(
                attributes.getColor(
                    R.styleable.CustomSnackBarView_snackBarTextColor,
                    ContextCompat.getColor(context, R.color.black)
                )
            )
        } finally {
            // Inside finally so the TypedArray is released even if a setter throws.
            attributes.recycle()
        }
    }

    /**
     * Set the message of the CustomSnackBarView, this method is used to set the message of the
     * CustomSnackBarView.
     *
     * @param message The message to be displayed on the CustomSnackBarView.
     */
    fun setMessage(message: String?) {
        this.message = message
        // A null or empty message hides the whole bar and keeps the previous text in the TextView.
        if (TextUtils.isEmpty(message)) {
            hide()
        } else {
            binding.customSnackBarText.text = message
        }
    }

    /**
     * It takes in an integer, and if the integer is -1, it sets the visibility of the image view to
     * gone, otherwise it sets the image resource to the picto id
     *
     * @param picto The resource id of the picto to be displayed.
     */
    private fun setPicto(picto: Int?) {
        this.picto = picto
        if (picto != -1) {
            binding.customScnackBarImg.setImageResource(picto!!)
        } else {
            binding.customScnackBarImg.visibility = GONE
        }
    }

    /**
     * Colors the inflated root child, not this layout. super is not called, so this view's own
     * background is left unchanged.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        binding.customSnackBarRoot.setBackgroundColor(color)
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
        binding.customSnackBarText.setTextColor(this@CustomSnackBarView.textColor)
    }

    /**
     * Fade in the custom snack bar, then fade out the custom snack bar after 500ms.
     */
    fun fadeAnimation() {
        // Starts at alpha 0, fades in over 500 ms, then fades out over another 500 ms. The bar
        // ends transparent but still VISIBLE.
        visibility = VISIBLE
        alpha = 0f
        animate()
            .setDuration(500)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = VISIBLE
                    animate()
                        .setListener(null)
                        .setDuration(500)
                        .alpha(0f)
                }
            })
    }
}
