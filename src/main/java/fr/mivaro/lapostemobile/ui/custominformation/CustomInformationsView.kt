/*
 * Shows a status banner: a container holding a message, an optional start icon and one button, all
 * reached through the generated binding. Construction inflates the layout, wires the button to the
 * callback field, reads the XML attributes into private fields and applies them. At run time the
 * showInfo forms set the text, icon, button and callback. Each of the three full forms ends in
 * updateViewColors, which picks the background and icon tint from an InfoStatus.
 */
package fr.mivaro.lapostemobile.ui.custominformation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.ErrorInformationsViewBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomInformationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Defaults here match those given to obtainStyledAttributes. initAttributes overwrites them,
     * and initViews reads them once; no showInfo form reads them afterwards.
     */
    private var showInfoContainer = false
    private var showInfoButton = true
    private var customText = ""
    private lateinit var inputType: InfoStatus
    /**
     * The button listener reads this field on each click, so a later replacement takes effect at
     * once; while it is null a click does nothing.
     */
    var informationsViewCallBack: InformationsViewCallBack? = null
    private lateinit var binding: ErrorInformationsViewBinding

    init {
        binding = ErrorInformationsViewBinding.inflate(LayoutInflater.from(context), this, true)
        initListeners()
        // Must run before initViews, which reads these fields, including the lateinit inputType.
        initAttributes(attrs)
        initViews()
    }

    private fun initViews() {
        //Sets the initial properties
        if (customText.isNotEmpty()) binding.infoText.text = customText
        // A false showInfo or an empty customText leaves the layout's inflated visibility or text
        // as it is, rather than hiding or clearing it.
        if (showInfoContainer) binding.infosContainer.show()
        //Hides the button
        if (!showInfoButton) binding.infoBtn.hide()
        //Sets color according to XML
        setInputType(inputType)

    }

    private fun setInputType(inputType: InfoStatus) {
        // At construction only ERROR_WITH_BORDER changes anything; every other status keeps the
        // layout background until updateViewColors runs.
        when (inputType) {
            InfoStatus.ERROR_WITH_BORDER -> {
                binding.infosContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_error_type_alert)
            }
            else -> {}
        }
    }

    private fun initListeners() {
        binding.infoBtn.setOnClickListener {
            informationsViewCallBack?.onButtonClicked()
        }
    }

    /** The message shown in the view, as the checkout screen writes and compares it. */
    var text: CharSequence
        get() = binding.infoText.text
        set(value) { binding.infoText.text = value }

    /**
     * getEnum picks a constant by position, so the XML integer 0 selects SUCCESS and 1 selects
     * ERROR_WITH_BORDER; reordering these constants changes what existing layouts show.
     */
    enum class InfoStatus {
        SUCCESS, ERROR_WITH_BORDER, ERROR, WARNING, INFORMATION, DISABLED, DEFAULT
    }

    private fun initAttributes(
        attrs: AttributeSet?,
    ) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomInformationsView, 0, 0
        ).apply {
            try {
                // A missing customText becomes empty, which initViews treats as keeping the
                // layout's text.
                customText = getString(R.styleable.CustomInformationsView_customText) ?: ""
                showInfoContainer = getBoolean(R.styleable.CustomInformationsView_showInfo, false)
                showInfoButton =
                    getBoolean(R.styleable.CustomInformationsView_showInfoButton, true)

                // An absent attribute yields DEFAULT, for which setInputType does nothing.
                inputType =
                    getEnum(R.styleable.CustomInformationsView_inputTypeInfo, InfoStatus.DEFAULT)
            } finally {
                recycle()
            }
        }
    }

    /**
     * Renders title as HTML, clears the icon and hides the button. The current callback is kept.
     */
    fun showInfo(
        title: String,
        errorInfo: InfoStatus,
        withBorder: Boolean = false,
    ) {
        binding.infosContainer.show()
        binding.infoText.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.infoTextIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.infoBtn.visibility = View.GONE
        // The icon was just cleared, so the tint loop finds only nulls and only the background
        // changes.
        updateViewColors(errorInfo, withBorder)
    }


    fun showInfo(
        msg: String,
        btnText: String,
        infoCallback: InformationsViewCallBack,
        errorInfo: InfoStatus,
        withBorder: Boolean = false,
    ) {
        binding.infosContainer.show()
        // Set as plain text, while the first and third forms parse HTML, so markup in msg appears
        // literally.
        binding.infoText.text = msg
        binding.infoTextIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // Only the label changes; the button keeps whatever visibility earlier calls or the
        // showInfoButton attribute gave it.
        binding.infoBtn.text = btnText
        informationsViewCallBack = infoCallback
        updateViewColors(errorInfo, withBorder)
    }

    fun showInfo(
        message: String,
        btnText: String? = "",
        icon: Int,
        closable: Boolean = false,
        infoCallback: InformationsViewCallBack? = null,
        infoStatus: InfoStatus,
        withBorder: Boolean = false,
    ) {
        binding.infosContainer.show()

        // The container is shown at zero alpha so that the 200 ms fade to full opacity can be
        // seen.
        binding.infosContainer.alpha = 0f
        binding.infosContainer.animate()
            .setDuration(200)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.infosContainer.visibility = View.VISIBLE
                }
            })

        // COMPACT mode separates block elements with single line breaks, whereas the first form's
        // LEGACY mode uses blank lines.
        binding.infoText.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // The icon becomes the left drawable, with 0 meaning none; it must be set before
        // updateViewColors, which tints only the drawables present at that moment.
        binding.infoTextIcon.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0)
        binding.infoBtn.text = btnText
        // An empty or null btnText hides the button, and nothing here shows it again.
        if(btnText.isNullOrEmpty()) binding.infoBtn.hide()

        // Replaced even with null, which drops any callback set by an earlier call.
        informationsViewCallBack = infoCallback
        updateViewColors(infoStatus, withBorder)

        if(closable) {
            // Hides only the container, 3000 ms later. Handler() binds to the calling thread's
            // Looper, so this form must be called from a thread that has one, such as the main
            // thread.
            Handler().postDelayed({ binding.infosContainer.hide() }, 3000)
        }
    }


    // The same banner under the argument names its callers pass; each form hands on to the one above.
    fun showInfo(message: String, buttonLabel: String?, imageRes: Int, buttonVisible: Boolean?, buttonCallback: InformationsViewCallBack?, infoStatus: InfoStatus) =
        showInfo(message, buttonLabel, imageRes, buttonVisible == true, buttonCallback, infoStatus)
    /**
     * swipe lands in closable, so true hides the banner after 3000 ms.
     */
    fun showInfo(message: CharSequence, btnText: String?, icon: Int, swipe: Boolean, listener: InformationsViewCallBack?, infoStatus: InfoStatus) =
        showInfo(message.toString(), btnText, icon, swipe, listener, infoStatus)
    /**
     * A null drawableId becomes 0, so no icon is drawn.
     */
    fun showInfo(message: String, btnText: String?, drawableId: Int?, closable: Boolean, callBack: InformationsViewCallBack?, status: InfoStatus) =
        showInfo(message, btnText, drawableId ?: 0, closable, callBack, status)
    /**
     * A null status becomes DEFAULT, which leaves the colors unchanged.
     */
    fun showInfo(message: String, btnText: String?, icon: Int, shouldInterceptTouchEvent: Boolean, infoCallback: InformationsViewCallBack?, infoStatus: InfoStatus?) =
        showInfo(message, btnText, icon, shouldInterceptTouchEvent, infoCallback, infoStatus ?: InfoStatus.DEFAULT)
    /**
     * alertBubble becomes closable, with null counted as false; customColor becomes withBorder.
     */
    fun showInfo(message: String, btnText: String?, icon: Int, alertBubble: Boolean?, showRestartRequestIconValue: InformationsViewCallBack?, infoStatus: InfoStatus, customColor: Boolean) =
        showInfo(message, btnText, icon, alertBubble == true, showRestartRequestIconValue, infoStatus, customColor)
    /**
     * description becomes the button label, isTextBold becomes closable and isInfoDrawableShown
     * becomes withBorder.
     */
    fun showInfo(message: CharSequence, description: String?, icon: Int, isTextBold: Boolean, infoSubTextDescription: InformationsViewCallBack?, infoStatus: InfoStatus, isInfoDrawableShown: Boolean) =
        showInfo(message.toString(), description, icon, isTextBold, infoSubTextDescription, infoStatus, isInfoDrawableShown)
    /**
     * Because the label is empty, the full form hides the button.
     */
    fun showInfo(info: String, iconResId: Int, isClosable: Boolean, onClose: InformationsViewCallBack?, status: InfoStatus) =
        showInfo(info, "", iconResId, isClosable, onClose, status)
    /**
     * The label is empty, so the button is hidden; showClose lands in closable.
     */
    fun showInfo(message: String, imageDrawable: Int, animation: String = "", showClose: Boolean, onClose: InformationsViewCallBack?, status: InfoStatus) =
        showInfo(message, "", imageDrawable, showClose, onClose, status)

    private fun updateViewColors(
        infoStatus: InfoStatus,
        withBorder: Boolean,
    ) {
        // Example: WARNING with withBorder true gives the bg_error_type_warning drawable and a
        // second_warning tint, and false gives a solid first_warning fill. ERROR_WITH_BORDER
        // always uses its border drawable, SUCCESS and DISABLED ignore withBorder, and DEFAULT
        // changes nothing, so the colors from an earlier call remain.
        when (infoStatus) {
            InfoStatus.ERROR_WITH_BORDER -> {
                binding.infosContainer.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_error_type_alert)
                // compoundDrawables holds left, top, right and bottom, with null where a slot is
                // unset, which is why a safe call is used.
                binding.infoTextIcon.compoundDrawables.forEach {
                    it?.setTint(context.getColor(R.color.second_error))
                }
            }
            InfoStatus.ERROR -> {
                withBorder.apply {
                    if (this) {
                        binding.infosContainer.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_error_type_alert)
                    } else {
                        binding.infosContainer.setBackgroundColor(context.getColor(R.color.first_error))
                    }
                }
                binding.infoTextIcon.compoundDrawables.forEach {
                    it?.setTint(context.getColor(R.color.second_error))
                }
            }
            InfoStatus.SUCCESS -> {
                binding.infosContainer.setBackgroundColor(context.getColor(R.color.first_success))
                binding.infoTextIcon.compoundDrawables.forEach {
                    it?.setTint(context.getColor(R.color.second_success))
                }
            }
            InfoStatus.INFORMATION -> {
                withBorder.apply {
                    if (this) {
                        binding.infosContainer.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_error_type_information)
                    } else {
                        binding.infosContainer.setBackgroundColor(context.getColor(R.color.first_information))
                    }
                }
                binding.infoTextIcon.compoundDrawables.forEach {
                    it?.setTint(context.getColor(R.color.second_information))
                }
            }
            InfoStatus.WARNING -> {
                withBorder.apply {
                    if (this) {
                        binding.infosContainer.background =
                            ContextCompat.getDrawable(context, R.drawable.bg_error_type_warning)
                    } else {
                        binding.infosContainer.setBackgroundColor(context.getColor(R.color.first_warning))
                    }
                }
                binding.infoTextIcon.compoundDrawables.forEach {
                    it?.setTint(context.getColor(R.color.second_warning))
                }
            }
            InfoStatus.DISABLED -> {
                binding.infosContainer.setBackgroundColor(context.getColor(R.color.darkgrey))
                binding.infoTextIcon.compoundDrawables.forEach {
                    it?.setTint(context.getColor(R.color.darkgrey))
                }
            }
            else -> {}
        }
    }

    fun setText(text: String){
        binding.infoText.text = text
    }

    /**
     * toString drops any styling spans added by the HTML-parsing showInfo forms.
     */
    fun getText(): String{
        return binding.infoText.text.toString()
    }

    interface InformationsViewCallBack {
        fun onButtonClicked()
    }

    /**
     * Hides only the container; the text, icon, button state and callback remain for the next
     * showInfo call.
     */
    fun hideInfo() {
        binding.infosContainer.hide()
    }

}
