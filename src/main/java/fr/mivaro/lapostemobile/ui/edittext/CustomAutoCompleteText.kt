/*
 * Wraps an AutoCompleteTextView with a hint, an error label, a loading spinner and a clear button,
 * all configured from CustomEditText XML attributes. The constructor reads those attributes,
 * applies hint, error text and input type to the inflated binding, then wires the clear button,
 * the text watcher, the editor action and the optional all-caps filter, and each step needs the
 * fields the step before it set. A registered ICustomAutoCompleteTextView receives clear and
 * move-to-next-field events tagged with this view's id. The showClearButton flag is shared by the
 * watcher, isLoading and the attribute reader, and it decides whether typed text reveals the clear
 * button.
 */
package fr.mivaro.lapostemobile.ui.edittext

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomAutocompleteTextViewBinding
import fr.mivaro.lapostemobile.ui.utils.isEmpty
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.setMaxLength
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomAutoCompleteText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var callback: ICustomAutoCompleteTextView? = null
    private var showClearButton = false
    private var editHint: String? = null
    private var errorText: String? = null
    private var allCapsText: Boolean = false
    /**
     * Lateinit, and initViews reads it, so initAttributes must run first.
     */
    private lateinit var inputType: Type

    /**
     * Declared above the init block so it is inflated before initViews and initListeners use it,
     * because Kotlin runs property initializers and init blocks in source order.
     */
    val binding: CustomAutocompleteTextViewBinding =
        CustomAutocompleteTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    var currentText: String = ""

    init {
        initAttributes(attrs)
        initViews()
        initListeners()
    }

    enum class Type {
        TEXT,
        TEXT_NO_SUGGESTION,
        ZIP_CODE,
        PHONE
    }

    private fun initViews() =
        binding.apply {
            editHint?.let { textInputLayout.hint = it }
            errorText?.let { editerror.text = it }
            setInputType(inputType)
        }

    fun setCallback(listener: ICustomAutoCompleteTextView) {
        callback = listener
    }

    private fun setInputType(inputType: Type) =
        binding.apply {
            // ZIP_CODE has no branch of its own and falls to else, which keeps whatever input type
            // the layout set.
            when (inputType) {
                Type.TEXT -> autoCompleteTextView.inputType =
                    InputType.TYPE_CLASS_TEXT
                Type.PHONE -> {
                    autoCompleteTextView.inputType = InputType.TYPE_CLASS_PHONE
                    autoCompleteTextView.setRawInputType(InputType.TYPE_CLASS_PHONE)
                }
                Type.TEXT_NO_SUGGESTION -> {
                    autoCompleteTextView.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                }
                else -> {
                    // add other input types if needed
                }
            }
        }

    /**
     * Acts only while the field has focus. Loading hides the clear button and turns
     * showClearButton off, which overrides the attribute value. Finishing turns the flag back on
     * but does not reveal the button, which comes back on the next text change.
     */
    fun isLoading(state: Boolean) =
        binding.apply {
            if (autoCompleteTextView.hasFocus()) {
                if (state) {
                    loaderAutocomplete.show()
                    showClearButton = false
                    clearText.hide()
                } else {
                    loaderAutocomplete.hide()
                    showClearButton = true
                }
            }
        }

    private fun initListeners() =
        binding.apply {
            clearText.setOnClickListener {
                clear()
                // clear() empties non-empty text, and that also fires the watcher's onClearField,
                // so one tap can report to the callback twice; if the text was already empty, only
                // this call reports.
                callback?.onClearField(id)
            }

            autoCompleteTextView.addTextChangedListener(
                object : TextWatcher {
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Runs on every change, so while showClearButton is off, each keystroke
                        // hides the button and reports onClearField, not only when the text
                        // becomes empty.
                        if (s.isNullOrEmpty() || !showClearButton) {
                            clearText.hide()
                            callback?.onClearField(id)
                        } else {
                            clearText.show()
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {}
                }
            )

            autoCompleteTextView.setOnEditorActionListener { _, actionId, event ->
                // IME actions other than "next" may come without a key event
                if (actionId == EditorInfo.IME_ACTION_NEXT || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    callback?.onMoveFocusToNextField()
                    // Returning true consumes the action, and any other action returns false so
                    // default handling still applies.
                    true
                } else false
            }

            if (allCapsText) {
                // The filter is appended to the existing filters rather than replacing them, so
                // filters already on the field stay active.
                autoCompleteTextView.filters = autoCompleteTextView.filters + InputFilter.AllCaps()
            }
        }

    private fun initAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomEditText,
            0,
            0
        ).apply {
            showClearButton = getBoolean(R.styleable.CustomEditText_show_clear_button, false)
            editHint = getString(R.styleable.CustomEditText_editHint)
            errorText = getString(R.styleable.CustomEditText_errorText)
            allCapsText = getBoolean(R.styleable.CustomEditText_allCapsText, false)
            // The integer picks an enum constant by position, so 2 selects ZIP_CODE and 3 selects
            // PHONE, while the absent-attribute default of -1 falls back to TEXT.
            getInt(R.styleable.CustomEditText_inputType, -1).takeIf { it >= 0 }
                ?.let { inputType = Type.values()[it] } ?: run {
                inputType = Type.TEXT
            }
            // The TypedArray must be recycled once its values are read.
            recycle()
        }
    }

    fun showError() = binding.apply {
        textInputLayout.background =
            ContextCompat.getDrawable(context, R.drawable.bg_white_radius_10_stroke_red)
        editerror.show()
    }

    fun hideError() =
        binding.apply {
            textInputLayout.background =
                ContextCompat.getDrawable(context, R.drawable.bg_white_radius_10_stroke_neutral_darkest)
            editerror.hide()
        }

    // Kotlin callers also assign it (field.text = value).
    @set:JvmName("assignText")
    var text: String
        get() = binding.autoCompleteTextView.text.toString()
        set(value) { setText(value) }

    /**
     * The text property's setter delegates here, and setting text fires the watcher just as typing
     * does, so an empty value reports onClearField.
     */
    fun setText(text: String) =
        binding.apply { autoCompleteTextView.setText(text) }

    val editText: AutoCompleteTextView get() = binding.autoCompleteTextView

    // The typed text under the name the address forms (checkout, Colissimo wizard) read and write.
    var autoCompleteText: String
        @JvmName("autoCompleteTextValue") get() = text
        @JvmName("autoCompleteTextUpdate") set(value) { text = value }

    fun clear(): CustomAutocompleteTextViewBinding =
        binding.apply {
            // Does nothing on empty text, so hideError runs only when there was something to
            // clear.
            if (autoCompleteTextView.text!!.isNotEmpty()) {
                autoCompleteTextView.setText("")
                hideError()
            }
        }

    fun isEmpty(): Boolean {
        return binding.autoCompleteTextView.isEmpty()
    }

    fun setErrorText(error: String) =
        binding.apply {
            editerror.text = error
        }

    fun isFieldFocused(): Boolean {
        return binding.autoCompleteTextView.isFocused
    }

    fun setMaxLength(maxLength: Int) =
        binding.apply {
            autoCompleteTextView.setMaxLength(maxLength)
        }

    override fun setEnabled(enabled: Boolean) {
        binding.let {
            it.autoCompleteTextView.isEnabled = enabled
            if (enabled) {
                // Enabling restores the neutral background that hideError also uses, so a red
                // error background shown earlier is replaced.
                it.textInputLayout.setBackgroundResource(
                    R.drawable.bg_white_radius_10_stroke_neutral_darkest
                )
                // Shows the clear button for any non-empty text, without checking showClearButton.
                if (it.autoCompleteTextView.text!!.isNotEmpty()) {
                    it.clearText.show()
                }
            } else {
                it.textInputLayout.setBackgroundResource(
                    R.drawable.bg_gray_radius_10
                )
                it.clearText.hide()
            }
            it.textInputLayout.invalidate()
        }
    }

    val autoComplete: AutoCompleteTextView get() = binding.autoCompleteTextView
    /**
     * Returns the same text as the text property, as a plain function, and the JvmName on
     * autoCompleteText's getter keeps the two JVM signatures from clashing.
     */
    fun getAutoCompleteText(): String = binding.autoCompleteTextView.text.toString()
    fun setAutoCompleteText(text: String) = binding.apply { autoCompleteTextView.setText(text) }
}
