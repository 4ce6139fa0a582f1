/*
 * A compound input field with a hint, an error label, an optional clear button and a configurable
 * input type, all read from styleable attributes at construction. init inflates the layout, reads
 * the attributes, applies the hint, error text and input type, and then installs the clear-button
 * click handler and the text watcher. On each text change the watcher shows the clear button only
 * for non-empty text when the attribute enables it; otherwise it hides the button and reports
 * onClearField to the callback. Instance state is saved per child inside this view's own
 * SavedState rather than in the shared container.
 */
package fr.mivaro.lapostemobile.ui.edittext

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomEditTextViewBinding
import fr.mivaro.lapostemobile.ui.utils.SavedState
import fr.mivaro.lapostemobile.ui.utils.isEmpty
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.setMaxLength
import fr.mivaro.lapostemobile.utils.extensions.show

/**
 * Custom designed edit text
 */
class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: CustomEditTextViewBinding
    private var showClearButton: Boolean = false
    /**
     * The renamed setter avoids a JVM signature clash with the explicit setCurrentText function
     * below. Nothing in this class reads the value.
     */
    @set:JvmName("assignCurrentText")
    var currentText = ""
    private var errorText: String? = null
    private var editHint: String? = null
    private var callback: ICustomEditText? = null
    private var allCapsText: Boolean = false
    /**
     * lateinit because initAttributes assigns it before initViews reads it.
     */
    private lateinit var inputType: Type

    init {
        binding = CustomEditTextViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        initAttributes(attrs)
        initViews()
        initListeners()
    }

    private fun initViews() {
        editHint?.let {
            binding.textInputLayout.hint = it
        }

        errorText?.let {
            binding.editerror.text = it
        }
        // ZIP_CODE matches no branch below, so for it the field keeps its default input type.
        setInputType(inputType)
    }

    /**
     *
     * Set callback
     */
    fun setCallback(listener: ICustomEditText) {
        callback = listener
    }

    /**
     * Set input type
     */
    fun setInputType(inputType: Type) {
        when (inputType) {
            Type.TEXT -> {
                binding.editView.setInputType(InputType.TYPE_CLASS_TEXT)
            }

            Type.PHONE -> {
                binding.editView.setInputType(InputType.TYPE_CLASS_PHONE)
                // setRawInputType sets the content type directly without changing the other state
                // that setInputType updates.
                binding.editView.setRawInputType(InputType.TYPE_CLASS_PHONE)
            }

            Type.NUMBER -> {
                binding.editView.setInputType(InputType.TYPE_CLASS_NUMBER)
            }

            Type.NUMBER_DECIMAL -> {
                // ORing the decimal flag into the number class lets the keyboard offer a decimal
                // separator.
                binding.editView.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            }

            Type.TEXT_NO_SUGGESTION -> {
                binding.editView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            }

            Type.EMAIL -> {
                binding.editView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            }

            else -> {}
        }
    }

    /**
     * Init listeners
     *
     */
    private fun initListeners() {
        binding.clearText.setOnClickListener {
            // Clearing non-empty text fires the watcher below, which reports onClearField, so it
            // is reported here only when there was nothing to clear.
            val wasEmpty = binding.editView.text.isNullOrEmpty()
            clear()
            if (wasEmpty) callback?.onClearField(id)
        }

        binding.editView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // With showClearButton false, every edit reports onClearField with this view's
                    // id, not only edits that empty the field.
                    if (s.isNullOrEmpty() || !showClearButton) {
                        binding.clearText.hide()
                        callback?.onClearField(id)
                    } else {
                        binding.clearText.show()
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )

        // The AllCaps filter is appended to the existing filters instead of replacing them.
        if (allCapsText) binding.editView.filters += InputFilter.AllCaps()
    }

    private fun isInputValid(inputText: String): Boolean {
        return inputText.isNotBlank() && inputText.toIntOrNull() != null
    }

    /**
     *
     * Set callback for "Edit Text" from "On Back Pressed" event
     */
    fun setCallbackEditTextBackPressed(listener: ICustomTextInputEditText) {
        binding.editView.setCallbackEditText(listener)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CustomEditText, 0, 0)

        showClearButton = a.getBoolean(R.styleable.CustomEditText_show_clear_button, false)
        editHint = a.getString(R.styleable.CustomEditText_editHint)
        errorText = a.getString(R.styleable.CustomEditText_errorText)
        allCapsText = a.getBoolean(R.styleable.CustomEditText_allCapsText, false)

        // -1 marks an absent attribute. A present value is used as an ordinal into Type, so the
        // XML values must follow Type's declaration order; for example, 3 gives PHONE. A value
        // past the last ordinal throws.
        val inputTypeIndex = a.getInt(R.styleable.CustomEditText_inputType, -1)
        inputType =
            if (inputTypeIndex >= 0) Type.values()[inputTypeIndex] else Type.TEXT

        a.recycle()
    }

    /**
     * Show error
     *
     */
    fun showError() {
        // Swaps the frame to a red-stroked drawable. hideError restores the neutral one.
        binding.textInputLayout.background =
            ContextCompat.getDrawable(context, R.drawable.bg_white_radius_10_stroke_red)
        binding.editerror.show()
    }

    /**
     * Hide error
     *
     */
    fun hideError() {
        binding.textInputLayout.background =
            ContextCompat.getDrawable(context, R.drawable.bg_white_radius_10_stroke_neutral_darkest)
        binding.editerror.hide()
    }

    /**
     * Returns the error label's View visibility constant.
     */
    fun getVisiblityError() = binding.editerror.visibility

    /**
     * Get text from edit text
     */
    // Kotlin callers also assign it (field.text = value) or call getText().
    @get:JvmName("textValue")
    @set:JvmName("assignText")
    var text: String
        get() = binding.editView.text.toString()
        set(value) = setText(value)

    /**
     * On the JVM this would clash with the property getter, hence the textValue and assignText
     * names above. Both read the field's current content.
     */
    fun getText(): String = text

    // Some callers set currentText in its setter form.
    fun setCurrentText(text: String) {
        currentText = text
    }

    /**
     * Set the text's value to edit text
     */
    fun setText(text: String) {
        // Fires the text watcher, so setting text can show the clear button or report
        // onClearField.
        binding.editView.setText(text)
    }

    val editText: TextInputEditText get() = binding.editView

    /**
     * Clear edit text
     *
     */
    fun clear() {
        // Only non-empty text is cleared, so hideError runs only then. Clearing an empty field
        // leaves any shown error in place.
        if (binding.editView.text!!.isNotEmpty()) {
            binding.editView.setText("")
            hideError()
        }
    }

    /**
     * Is empty
     */
    fun isEmpty() = binding.editView.isEmpty()

    /**
     * Set error text
     */
    fun setErrorText(error: String) {
        binding.editerror.text = error
    }

    /**
     * Set hint
     */
    fun setHint(text: String) {
        binding.textInputLayout.hint = text
    }

    /**
     * Is field focused
     */
    fun isFieldFocused() = binding.editView.isFocused

    /**
     * Set max length
     */
    fun setMaxLength(maxLength: Int) {
        binding.editView.setMaxLength(maxLength)
    }

    /**
     * Only the inner field and the frame change. On enable, the clear button reappears only if the
     * attribute allows it and the field has text.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.editView.setEnabled(enabled)
        if (enabled) {
            binding.textInputLayout.setBackgroundResource(R.drawable.bg_white_radius_10_stroke_neutral_darkest)
            if (showClearButton && binding.editView.text!!.isNotEmpty()) binding.clearText.show()
        } else {
            binding.textInputLayout.setBackgroundResource(R.drawable.bg_gray_radius_10)
            binding.clearText.hide()
        }
        // Redraws the layout after its background drawable is swapped.
        binding.textInputLayout.invalidate()
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onRestoreInstanceState(state: Parcelable) {
        // Expects the SavedState built by onSaveInstanceState. Any other Parcelable fails the
        // cast.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        val childrenCount: Int = childCount
        // Each child reads its state from the SparseArray carried in this view's state, keyed by
        // child id.
        for (i in 0 until childrenCount) {
            val child = getChildAt(i)
            child.restoreHierarchyState(ss.childrenStates as SparseArray<Parcelable>)
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState!!)
        // Children save into a SparseArray private to this instance, so inner views with the same
        // ids in other instances do not overwrite it.
        ss.childrenStates = SparseArray()
        for (i in 0 until childCount) {
            getChildAt(i).saveHierarchyState(ss.childrenStates as SparseArray<Parcelable>)
        }
        return ss
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Freezes only this view, keeping the children out of the shared container. Their state
        // travels through onSaveInstanceState instead.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Thaws only this view. Children are restored from the SavedState in
        // onRestoreInstanceState.
        dispatchThawSelfOnly(container)
    }

    /**
     * Type
     */
    enum class Type() {
        /**
         * The inputType attribute indexes these by ordinal, so reordering the entries changes
         * which type each XML value selects.
         */
        TEXT,
        TEXT_NO_SUGGESTION,
        ZIP_CODE,
        PHONE,
        NUMBER,
        NUMBER_DECIMAL,
        EMAIL
    }
}
