/*
 * Shows a rounded popup with a title, a description, up to two buttons and an optional close icon,
 * configured entirely from an arguments Bundle that the companion's newInstance builds.
 * newInstance merges many alternative parameter names into one value per setting and stores each
 * under a companion key. The lifecycle then uses those values in order: onCreateView calls
 * fetchValues to read them back, onViewCreated either binds them in setupView or dismisses,
 * onStart applies cancelability and back-key handling, and onResume sets the width. Button taps
 * and closing are reported to the listener field, which newInstance assigns directly on the
 * instance. show and dismiss log an IllegalStateException instead of throwing it.
 */
package fr.mivaro.lapostemobile.ui.dialog

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.utils.elipsizeIfGreaterThan
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomDialog : DialogFragment() {

    /**
     * Receives button, close and back-key events. newInstance assigns it directly rather than
     * carrying it in the arguments, and every call on it is null-safe, so a missing listener only
     * means events go unreported.
     */
    var listener: CustomDialogListener? = null
    /**
     * Read from POPIN_CANCELABLE. onStart applies it to the dialog and also uses it to gate the
     * back-key handler.
     */
    private var shouldCancel = true
    private var shouldShowCloseButton = true
    /**
     * Set only by fetchValues. onViewCreated reads it to choose between running setupView and
     * dismissing the dialog.
     */
    private var isCorrectlyInstantiated = false

    /**
     * These resource ids are only initial values: fetchValues overwrites each one with the Bundle
     * value, and newInstance always writes a nonzero id for each of them.
     */
    private var customTitleTextColor = R.color.darkgrey
    private var customBackground = R.drawable.bg_round_white_f9f9f9_radius_30
    private var customFirstButtonBackground = R.drawable.bg_round_corners_80_yellow
    private var customFirstButtonTextColor = R.color.darkgrey
    private var customSecondButtonBackground = R.drawable.bg_round_corners_80_black_stroke
    private var customSecondButtonTextColor = R.color.darkgrey
    private var closeButtonColor = R.color.neutral_dark

    /**
     * These are filled by fetchValues only when the matching argument is present. setupView reads
     * all three, so it may run only after fetchValues has assigned them.
     */
    private lateinit var titleResource: String
    private lateinit var descriptionResource: String
    private lateinit var titleFirstButton: String
    /**
     * Starts empty so that, without a second-button argument, setupView hides that button.
     */
    private var titleSecondButton = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This call must come first because it replaces customBackground, which the next line
        // applies to the dialog window.
        fetchValues()

        // The dialog already exists here because DialogFragment builds it before onCreateView when
        // the fragment is shown as a dialog.
        dialog!!.window?.setBackgroundDrawableResource(customBackground)
        return inflater.inflate(R.layout.custom_generic_dialog_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onStart, so this width replaces the WRAP_CONTENT width set there; 93
        // means 93 percent of the screen width.
        setWidthPercent(this, 93)
    }

    /**
     * Copies the arguments into the fields. Strings are taken only when non-null, while ints and
     * booleans are read unconditionally, which yields 0 or false for any key absent from the
     * Bundle.
     */
    private fun fetchValues() {
        if (arguments != null) {
            if (requireArguments().getString(TITLE) != null) {
                titleResource = requireArguments().getString(TITLE)!!
                isCorrectlyInstantiated = true
            } else {
                isCorrectlyInstantiated = false
            }

            if (requireArguments().getString(DESCRIPTION) != null) {
                descriptionResource = requireArguments().getString(DESCRIPTION)!!
                isCorrectlyInstantiated = true
            } else {
                isCorrectlyInstantiated = false
            }

            if (requireArguments().getString(TITLE_FIRST_BUTTON) != null) {
                titleFirstButton = arguments?.getString(TITLE_FIRST_BUTTON)!!
                isCorrectlyInstantiated = true
            } else {
                isCorrectlyInstantiated = false
            }

            if (requireArguments().getString(TITLE_SECOND_BUTTON) != null) {
                titleSecondButton = requireArguments().getString(TITLE_SECOND_BUTTON)!!
            }

            customTitleTextColor = requireArguments().getInt(CUSTOM_TITLE_TEXT_COLOR)
            customBackground = requireArguments().getInt(CUSTOM_BACKGROUND)
            customFirstButtonBackground = requireArguments().getInt(CUSTOM_FIRST_BUTTON_BACKGROUND)
            customFirstButtonTextColor = requireArguments().getInt(CUSTOM_FIRST_BUTTON_TEXT_COLOR)
            customSecondButtonBackground = requireArguments().getInt(CUSTOM_SECOND_BUTTON_BACKGROUND)
            customSecondButtonTextColor = requireArguments().getInt(CUSTOM_SECOND_BUTTON_TEXT_COLOR)
            closeButtonColor = requireArguments().getInt(CLOSE_BUTTON_COLOR)
            // Both flags default to false in newInstance unless the main flag or one of its alias
            // flags is true.
            shouldCancel = requireArguments().getBoolean(POPIN_CANCELABLE)
            shouldShowCloseButton = requireArguments().getBoolean(CLOSE_BUTTON_VISIBLE)
        } else {
            // With no arguments nothing is assigned, so onViewCreated takes the dismiss branch.
            isCorrectlyInstantiated = false
            Log.e(FRAGMENT_TAG, "CustomDialog must be instanciated by method newInstance to get values")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView reads the lateinit strings, so it is reached only after fetchValues marked the
        // arguments as usable. Otherwise the dialog closes itself right after its view is built.
        if (isCorrectlyInstantiated) {
            setupView(view)
        } else {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        // Cancelability governs whether back presses and outside taps may close the dialog.
        dialog?.setCancelable(shouldCancel)

        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The handler returns true for every key, so all key events are consumed here. Back closes
        // the dialog only when it is cancelable, after notifying the listener; otherwise back is
        // ignored.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            // 4 is the back key
            if (keyCode == 4) {
                if (shouldCancel) {
                    listener?.onDismiss()
                    dialog!!.dismiss()
                }
            }
            return@setOnKeyListener true
        }
    }

    private fun setupView(view: View) {
        val btnDialogClose = view.findViewById<ImageView>(R.id.btnDialogClose)
        val tvTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
        val tvDialog = view.findViewById<TextView>(R.id.tvDialogDescription)
        val btnFirst = view.findViewById<TextView>(R.id.btnDialogFirst)
        val btnSecond = view.findViewById<TextView>(R.id.btnDialogSecond)

        // An empty title hides the title view. A non-empty title is passed with a limit of 80, and
        // the description below with a limit of 360.
        if (titleResource.isNotEmpty()) {
            tvTitle.text = elipsizeIfGreaterThan(titleResource, 80)
        } else {
            hide(tvTitle)
        }
        tvTitle.setTextColor(requireContext().getColor(customTitleTextColor))
        tvTitle.setTextColor(requireContext().getColor(customTitleTextColor))

        tvDialog.text = elipsizeIfGreaterThan(descriptionResource, 360)
        // Each button is shown, labeled, wired and styled only when its label is non-empty. For
        // example, newInstance(titleFirstButton = "OK") leaves the second label empty, so only the
        // first button appears.
        if (titleFirstButton.isNotEmpty()) {
            show(btnFirst)
            btnFirst.text = titleFirstButton
            // Button clicks only notify the listener; neither button dismisses the dialog by
            // itself.
            btnFirst.setOnClickListener { listener?.onClickFirstButton() }
            btnFirst.setBackgroundResource(customFirstButtonBackground)
            btnFirst.setTextColor(requireContext().getColor(customFirstButtonTextColor))
        } else {
            hide(btnFirst)
        }

        if (titleSecondButton.isNotEmpty()) {
            show(btnSecond)
            btnSecond.text = titleSecondButton
            btnSecond.setOnClickListener { listener?.onClickSecondButton() }
            btnSecond.setBackgroundResource(customSecondButtonBackground)
            btnSecond.setTextColor(requireContext().getColor(customSecondButtonTextColor))
        } else {
            hide(btnSecond)
        }

        // Visibility follows CLOSE_BUTTON_VISIBLE, which newInstance stores as false unless a
        // close-button flag is set.
        btnDialogClose.visibility = if (!shouldShowCloseButton) View.GONE else View.VISIBLE

        // Tints the close icon with the given color resource. A value of -1, passed as
        // isCancelButtonColor, skips the tint and leaves the icon's own color.
        if (closeButtonColor != -1) {
            ImageViewCompat.setImageTintList(
                btnDialogClose,
                ColorStateList.valueOf(
                    requireContext()
                        .getColor(closeButtonColor)
                )
            )
        }
        // The close icon reports onDismiss before closing, in the same order as the back key.
        btnDialogClose.setOnClickListener {
            listener?.onDismiss()
            dismiss()
        }
    }

    /**
     * Adds the fragment through a plain transaction. commit throws IllegalStateException once the
     * host has saved its state; that case is logged and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft: FragmentTransaction = manager.beginTransaction()
        try {
            ft.add(this, tag)
            ft.commit()
        } catch (exceptionIllegalStateException: IllegalStateException) {
            exceptionIllegalStateException.message?.let {
                Log.d(FRAGMENT_TAG, it)
            } ?: Log.d(FRAGMENT_TAG, "IllegalStateException")
        }
    }

    /**
     * An IllegalStateException from the base dismiss is logged instead of propagated, so callers
     * such as onViewCreated and the close button need no guard.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (exceptionIllegalStateException: IllegalStateException) {
            exceptionIllegalStateException.message?.let {
                Log.d(FRAGMENT_TAG, it)
            } ?: Log.d(FRAGMENT_TAG, "IllegalStateException")
        }
    }

    /**
     * Either the first/second names or the positive/negative names are overridden; each pair
     * answers for the other.
     */
    interface CustomDialogListener {
        fun onClickFirstButton() = onPositiveButtonClick()
        fun onClickSecondButton() = onNegativeButtonClick()
        fun onDismiss() {}
        fun onPositiveButtonClick() {}
        fun onNegativeButtonClick() {}
    }

    /**
     * Sizes the dialog window from the system display metrics. For a 1080-pixel-wide screen and
     * 93, percentWidth is 1080 * 0.93 = 1004.4, truncated to 1004 px, while the height stays
     * WRAP_CONTENT.
     */
    private fun setWidthPercent(
        dialogFragment: DialogFragment,
        percentage: Int
    ) {
        val dm = Resources.getSystem().displayMetrics
        val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }


        val percentWidth = rect.width() * (percentage.toFloat() / 100)
        dialogFragment.dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {

        /**
         * The tag is used for log messages. The other names are Bundle keys shared by newInstance,
         * which writes them, and fetchValues, which reads them, so both sides must use the same
         * key for each setting.
         */
        const val FRAGMENT_TAG = "CustomDialogFragment"
        var TITLE = "args_title"
        var CUSTOM_TITLE_TEXT_COLOR = "args_custom_title_text_color"
        var DESCRIPTION = "args_description"
        var TITLE_FIRST_BUTTON = "args_first_button"
        var TITLE_SECOND_BUTTON = "args_second_button"

        var CUSTOM_BACKGROUND = "args_custom_background"
        var CUSTOM_FIRST_BUTTON_BACKGROUND = "args_custom_first_button_background"
        var CUSTOM_FIRST_BUTTON_TEXT_COLOR = "args_custom_first_button_text_color"
        var CUSTOM_SECOND_BUTTON_BACKGROUND = "args_custom_second_button_background"
        var CUSTOM_SECOND_BUTTON_TEXT_COLOR = "args_custom_second_button_text_color"

        var POPIN_CANCELABLE = "args_popin_cancelable"
        var CLOSE_BUTTON_VISIBLE = "args_close_button_visible"
        var CLOSE_BUTTON_COLOR = "args_close_button_color"

        /**
         * Builds the dialog and its arguments, merging settings that have several accepted names
         * by a fixed precedence. Strings take the first non-null name in the order written,
         * booleans are true if any given flag is true, and resource ids take the first nonzero
         * name. The layout-variant flags are accepted but not stored, except showSecondButton.
         */
        fun newInstance(
            title: String? = null,
            customTitleTextColor: Int = R.color.darkgrey,
            description: String? = null,
            titleFirstButton: String? = "",
            titleSecondButton: String? = "",
            customBackground: Int = R.drawable.bg_round_white_f9f9f9_radius_30,
            customFirstButtonBackground: Int = R.drawable.bg_round_corners_80_yellow,
            customFirstButtonTextColor: Int = R.color.darkgrey,
            customSecondButtonBackground: Int = R.drawable.bg_round_corners_80_black_stroke,
            customSecondButtonTextColor: Int = R.color.darkgrey,
            isCancelButtonColor: Int = R.color.neutral_dark,
            isCancelable: Boolean = false,
            isCancelButtonVisible: Boolean = false,
            listener: CustomDialogListener? = null,
            // Other names the screens use for the same settings (0 or null = not given).
            activityTitle: String? = null, cancelLabel: String? = null, titleText: String? = null, paragraphText: String? = null,
            message: String? = null, content: String? = null, subtitle: String? = null, desc: String? = null,
            descriptionText: String? = null, descriptionContent: String? = null, descriptionDialog: String? = null,
            tvDescription: String? = null,
            firstButtonText: String? = null, firstButton: String? = null, textFirstButton: String? = null,
            firstButtonTitle: String? = null, firstButtonLabel: String? = null, questionFirstButton: String? = null,
            btnTxt1: String? = null, btnLabel1: String? = null, textButton1: String? = null, button1: String? = null,
            firstBtn: String? = null, buttonText: String? = null, primaryBtnLabel: String? = null,
            primaryButtonLabel: String? = null, okLabel: String? = null, positiveButton: String? = null,
            tvFirstButton: String? = null,
            secondButtonText: String? = null, textSecondButton: String? = null, secondButtonTitle: String? = null,
            secondButtonLabel: String? = null, questionSecondButton: String? = null, textButton2: String? = null,
            button2: String? = null, secondButton: String? = null, secondaryButtonLabel: String? = null,
            negativeButton: String? = null,
            cancelable: Boolean? = null, isDismissible: Boolean? = null, dismissable: Boolean? = null,
            clickOutSideEnabled: Boolean? = null, canceledOnTouchOutside: Boolean? = null,
            showCloseButton: Boolean? = null, hasCloseCross: Boolean? = null,
            textColor: Int = 0, tintColor: Int = 0,
            firstButtonBackground: Int = 0, firstButtonBackgroundResource: Int = 0, btnFirstBgColour: Int = 0,
            firstButtonColourBack: Int = 0, buttonDrawableId: Int = 0,
            firstButtonTextColor: Int = 0, firstButtonColor: Int = 0, btnFirstTextColor: Int = 0,
            firstButtonColourText: Int = 0, buttonTextColorId: Int = 0,
            secondButtonBackgroundResource: Int = 0, buttonCancelDrawableId: Int = 0,
            customDialogListener: CustomDialogListener? = null, callback: CustomDialogListener? = null,
            dialogInterface: CustomDialogListener? = null, primaryBtnCallback: CustomDialogListener? = null,
            eventListener: CustomDialogListener? = null,
            // Layout variants of other screens; this dialog has a single layout.
            isFullWidth: Boolean = false, isFullScreen: Boolean = false, dismissButtonOnly: Boolean = false,
            isDisconnectView: Boolean = false, showSecondButton: Boolean = true, showHyperlink: Boolean = false,
            hasTitleOnBottom: Boolean = false, showSubscriptReminder: Boolean = false,
        ): CustomDialog {
            // Returns the receiver or the first nonzero of others, else 0. For example, textColor
            // = 0, tintColor = 0 and customTitleTextColor = R.color.darkgrey yield
            // R.color.darkgrey; this means the alias ids outrank the main parameter whenever they
            // are set.
            fun Int.orFirstSet(vararg others: Int) = (listOf(this) + others.toList()).firstOrNull { it != 0 } ?: 0
            // Maps 0, meaning not given, to the stated default resource.
            fun res(value: Int, default: Int) = if (value != 0) value else default
            val customDialog = CustomDialog()
            val args = Bundle()
            // The title is always stored non-null; an empty result hides the title view in
            // setupView.
            args.putString(TITLE, title ?: activityTitle ?: cancelLabel ?: titleText ?: "")
            args.putInt(CUSTOM_TITLE_TEXT_COLOR, res(textColor.orFirstSet(tintColor, customTitleTextColor), R.color.darkgrey))

            args.putString(
                DESCRIPTION, description ?: message ?: paragraphText ?: content ?: subtitle ?: desc ?: descriptionText
                    ?: descriptionContent ?: descriptionDialog ?: tvDescription ?: ""
            )

            // An empty titleFirstButton counts as not given, so the aliases are consulted. With
            // none of them set, the label is empty and the first button is hidden.
            args.putString(
                TITLE_FIRST_BUTTON, titleFirstButton?.takeIf { it.isNotEmpty() } ?: listOfNotNull(
                    firstButtonText, firstButton, textFirstButton, firstButtonTitle, firstButtonLabel,
                    questionFirstButton, btnTxt1, btnLabel1, textButton1, button1, firstBtn, buttonText,
                    primaryBtnLabel, primaryButtonLabel, okLabel, positiveButton, tvFirstButton
                ).firstOrNull() ?: ""
            )
            // A second-button alias is used only when showSecondButton is true. An explicit
            // non-empty titleSecondButton is kept regardless of that flag.
            args.putString(
                TITLE_SECOND_BUTTON, titleSecondButton?.takeIf { it.isNotEmpty() } ?: listOfNotNull(
                    secondButtonText, textSecondButton, secondButtonTitle, secondButtonLabel,
                    questionSecondButton, textButton2, button2, secondButton, secondaryButtonLabel, negativeButton
                ).firstOrNull()?.takeIf { showSecondButton } ?: ""
            )

            args.putInt(CUSTOM_BACKGROUND, res(customBackground, R.drawable.bg_round_white_f9f9f9_radius_30))
            args.putInt(
                CUSTOM_FIRST_BUTTON_BACKGROUND, res(
                    firstButtonBackground.orFirstSet(
                        firstButtonBackgroundResource, btnFirstBgColour, firstButtonColourBack, buttonDrawableId, customFirstButtonBackground
                    ), R.drawable.bg_round_corners_80_yellow
                )
            )
            args.putInt(
                CUSTOM_FIRST_BUTTON_TEXT_COLOR, res(
                    firstButtonTextColor.orFirstSet(
                        firstButtonColor, btnFirstTextColor, firstButtonColourText, buttonTextColorId, customFirstButtonTextColor
                    ), R.color.darkgrey
                )
            )
            args.putInt(
                CUSTOM_SECOND_BUTTON_BACKGROUND, res(
                    secondButtonBackgroundResource.orFirstSet(buttonCancelDrawableId, customSecondButtonBackground),
                    R.drawable.bg_round_corners_80_black_stroke
                )
            )
            // This text color has no alias, and 0 falls back to dark grey.
            args.putInt(CUSTOM_SECOND_BUTTON_TEXT_COLOR, res(customSecondButtonTextColor, R.color.darkgrey))

            // For example, isCancelable = false with cancelable = true still yields a cancelable
            // dialog, because any true value wins.
            args.putBoolean(
                POPIN_CANCELABLE, isCancelable || listOfNotNull(
                    cancelable, isDismissible, dismissable, clickOutSideEnabled, canceledOnTouchOutside
                ).any { it }
            )
            args.putBoolean(CLOSE_BUTTON_VISIBLE, isCancelButtonVisible || showCloseButton == true || hasCloseCross == true)
            args.putInt(CLOSE_BUTTON_COLOR, res(isCancelButtonColor, R.color.neutral_dark))
            // The listener is the first non-null of the accepted names. It is set on the instance,
            // not placed in args.
            customDialog.listener = listener ?: customDialogListener ?: callback ?: dialogInterface
                ?: primaryBtnCallback ?: eventListener
            // The Bundle must be attached before the fragment is shown so that fetchValues finds
            // it in onCreateView.
            customDialog.arguments = args
            return customDialog
        }
    }
}
