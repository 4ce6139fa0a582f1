/*
 * Shows a dismissible header banner with an icon, a title, an explanation and an action link.
 * setContent fills the texts, wires both clicks to the caller's callback and applies any colours
 * the content carries, with defaults for information messages. The setViewUi overloads and
 * setIconColor then restyle the icon, the title colour, the close icon and the container
 * background. Each later call overrides only the properties it sets, so the final styling depends
 * on the order of calls.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.ViewHeaderCustomErrorBinding
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent
import fr.mivaro.lapostemobile.utils.extensions.hide

class CustomHeaderErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so every method can use the child views
     * at once.
     */
    private val binding = ViewHeaderCustomErrorBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContent(errorHeader: HomeSuiviViewContent.ErrorHeader.ShowError, callback: ICustomHeaderErrorViewCallback) {
        // The plain button text wins, and the spannable string is used only when button is null.
        val buttonText = errorHeader.button ?: errorHeader.buttonSpannableString
        binding.tvErrorTitle.text = errorHeader.title
        binding.tvErrorExplication.text = errorHeader.description
        binding.tvErrorAction.text = buttonText
        binding.tvErrorAction.setOnClickListener { callback.onActionClicked() }
        // Closing hides this view before notifying the callback, so the callback sees the header
        // already hidden.
        binding.ivCloseError.setOnClickListener {
            this.hide()
            callback.onClosingErrorHeader()
        }

        // A supplied text colour tints the close icon and the error icon and colours the title.
        // The explanation and the action text keep their own colours.
        errorHeader.headerTextColor?.let { colorInt ->
            binding.ivCloseError.setColorFilter(colorInt)
            binding.tvErrorTitle.setTextColor(colorInt)
            binding.ivError.setColorFilter(colorInt)
        }
        errorHeader.backgroundColor?.let {
            binding.headerContainer.setBackgroundColor(it)
        }
        // Information messages swap the icon and never show the action button. The default
        // background and colours apply only where errorHeader gives none. That background is set on
        // this view, not on headerContainer.
        if (errorHeader.typeMessage is HomeSuiviViewContent.ErrorHeaderType.Information) {
            binding.ivError.setImageResource(R.drawable.ic_shipment_warning_darkgrey)
            if (errorHeader.backgroundColor == null) {
                background = ContextCompat.getDrawable(context, R.drawable.bg_shipment_information_header)
            }
            if (errorHeader.headerTextColor == null) {
                binding.tvErrorTitle.setTextColor(ContextCompat.getColor(context, R.color.errorTextColorInformation))
                binding.ivCloseError.setColorFilter(ContextCompat.getColor(context, R.color.darkgrey), PorterDuff.Mode.SRC_IN)
            }
            binding.tvErrorAction.hide()
        }
    }

    /**
     * Sets the icon and the title colour from resource ids, then picks the background. Info gets
     * the information background, and every other type, ProInfos and ProError included, gets the
     * error background.
     */
    fun setViewUi(
        textColor: Int = R.color.errorTextColor,
        imageId: Int = R.drawable.ic_error_info_picto,
        infoType: HeaderInformationType = HeaderInformationType.Error
    ) {
        binding.ivError.setImageResource(imageId)
        binding.tvErrorTitle.setTextColor(ContextCompat.getColor(context, textColor))
        when (infoType) {
            HeaderInformationType.Info ->
                binding.headerContainer
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shipment_information_header))

            else ->
                binding.headerContainer
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shipment_error_header))
        }
    }

    /**
     * Info and Error restyle the background, icon and title colour together. ProInfos and ProError
     * change only the icon and keep whatever background and title colour are already set.
     */
    fun setViewUi(
        infoType: HeaderInformationType = HeaderInformationType.Error
    ) {
        when (infoType) {
            HeaderInformationType.Info -> {
                binding.headerContainer
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shipment_information_header))
                binding.ivError.setImageResource(R.drawable.ic_shipment_warning_darkgrey)
                binding.tvErrorTitle.setTextColor(ContextCompat.getColor(context, R.color.blue_2B4785))
            }
            HeaderInformationType.Error -> {
                binding.headerContainer
                    .setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shipment_error_header))
                binding.ivError.setImageResource(R.drawable.ic_error_info_picto)
                binding.tvErrorTitle.setTextColor(ContextCompat.getColor(context, R.color.errorTextColor))
            }
            HeaderInformationType.ProInfos -> {
                binding.ivError.setImageResource(R.drawable.ic_shipment_warning_darkgrey)
            }
            HeaderInformationType.ProError -> {
                binding.ivError.setImageResource(R.drawable.ic_error_info_picto)
            }
            else -> {}
        }
    }

    /**
     * Tints only the close icon, in the same way setContent does with headerTextColor.
     */
    fun setIconColor(colorInt: Int) {
        binding.ivCloseError.setColorFilter(colorInt)
    }

    interface ICustomHeaderErrorViewCallback {
        fun onActionClicked()
        fun onClosingErrorHeader()
    }

    enum class HeaderInformationType { Error, Info, ProInfos, ProError }
}
