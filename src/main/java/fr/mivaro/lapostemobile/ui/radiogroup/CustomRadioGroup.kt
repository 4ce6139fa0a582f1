/*
 * Wraps a layout holding a RadioGroup with three fixed buttons, configured once from XML: how many
 * buttons show, their labels and an error text. Attributes are read in init before initViews
 * applies them. A selection is read back as a position, a label or a code. It is set by position
 * or by a case-insensitive label match. A listener installed with initListeners receives the label
 * of each newly checked button. showError and hideError swap every button's drawable and toggle
 * the error label. hideError also resets the text colour.
 */
package fr.mivaro.lapostemobile.ui.radiogroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import fr.mivaro.lapostemobile.ui.R
import fr.mivaro.lapostemobile.ui.databinding.CustomRadioGroupBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * This is the count of visible buttons, and it defaults to 2 when the attribute is unset.
     */
    private var itemsNumber: Int = 0
    private lateinit var binding: CustomRadioGroupBinding
    private var entries: Array<CharSequence>? = null
    private var errorText: String? = null

    init {
        binding = CustomRadioGroupBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributes(attrs)
        initViews()
    }

    private fun initViews() {
        // Any value other than 0, 1 or 2, such as 3 or a negative number, hides nothing, so all
        // three buttons stay visible.
        when (itemsNumber) {
            0 -> this.binding.radioGroup.hide()
            1 -> {
                this.binding.radio2.hide()
                this.binding.radio3.hide()
            }
            2 -> {
                this.binding.radio3.hide()
            }
        }

        // Labels are applied independently of itemsNumber. For example, 3 entries with itemsNumber
        // 1 still label radio2 and radio3, even though they are hidden. Four or more entries match
        // no branch, so no label is set.
        if (entries != null && entries!!.isNotEmpty()) {
            when (entries!!.size) {
                1 -> this.binding.radio1.text = entries!![0]
                2 -> {
                    this.binding.radio1.text = entries!![0]
                    this.binding.radio2.text = entries!![1]
                }
                3 -> {
                    this.binding.radio1.text = entries!![0]
                    this.binding.radio2.text = entries!![1]
                    this.binding.radio3.text = entries!![2]
                }
            }
        }

        // Only the label's text is set here. Its visibility is changed by showError and hideError.
        if (this.errorText != null) {
            this.binding.editerror.text = this.errorText
        }
    }

    /**
     * Each call replaces the group's previous listener. Passing null keeps a listener installed
     * that reports nothing.
     */
    fun initListeners(callbackRadioGroup: RadioGroupListener?) {
        this.binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val checked = findViewById<View>(checkedId) as AppCompatRadioButton?
            checked?.let {
                val text = checked.text.toString()
                callbackRadioGroup?.onGetRadioGroupText(text)
            }
        }
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomRadioGroup,
            0,
            0
        )

        this.itemsNumber = attributes.getInt(
            R.styleable.CustomRadioGroup_itemsNumber,
            2
        )
        this.entries = attributes.getTextArray(
            R.styleable.CustomRadioGroup_RadioGroupItems
        )

        this.errorText =
            attributes.getString(R.styleable.CustomRadioGroup_RadioErrorText)

        attributes.recycle()
    }

    /**
     * The error drawable goes on all three buttons, hidden ones included, and the text colour is
     * left unchanged.
     */
    fun showError() {
        this.binding.radio1.setButtonDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.radio_background_error,
                context.theme
            )
        )
        this.binding.radio2.setButtonDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.radio_background_error,
                context.theme
            )
        )

        this.binding.radio3.setButtonDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.radio_background_error,
                context.theme
            )
        )

        this.binding.editerror.show()
    }

    /**
     * colorId is a colour resource id resolved against the current theme, not a colour value.
     */
    fun colorRadioText(colorId: Int) {

        this.binding.radio1.setTextColor(
            ResourcesCompat.getColor(
                this.resources, colorId,
                context.theme
            )
        )
        this.binding.radio2.setTextColor(
            ResourcesCompat.getColor(
                this.resources, colorId,
                context.theme
            )
        )
        this.binding.radio3.setTextColor(
            ResourcesCompat.getColor(
                this.resources, colorId,
                context.theme
            )
        )
    }

    /**
     * This undoes showError and also forces the text to darkgrey, overriding any earlier
     * colorRadioText call.
     */
    fun hideError() {
        colorRadioText(R.color.darkgrey)
        this.binding.radio1.setButtonDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.radio_background,
                context.theme
            )
        )
        this.binding.radio2.setButtonDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.radio_background,
                context.theme
            )
        )

        this.binding.radio3.setButtonDrawable(
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.radio_background,
                context.theme
            )
        )

        this.binding.editerror.hide()
    }


    /**
     * All three buttons are toggled whatever itemsNumber hides. The group view itself is left
     * unchanged.
     */
    fun enableView() {
        this.binding.radio1.isEnabled = true
        this.binding.radio2.isEnabled = true
        this.binding.radio3.isEnabled = true
    }

    fun disableView() {
        this.binding.radio1.isEnabled = false
        this.binding.radio2.isEnabled = false
        this.binding.radio3.isEnabled = false
    }

    /**
     * With nothing checked, the id is -1, findViewById returns null and indexOfChild(null) returns
     * -1. The index counts all children of the group, hidden ones included.
     */
    val selectedItemPosition: Int get() {
        val id: Int = this.binding.radioGroup.checkedRadioButtonId
        val checkedChild = this.binding.radioGroup.findViewById<View>(id)
        return this.binding.radioGroup.indexOfChild(checkedChild)
    }

    /**
     * Returns an empty string when nothing is checked.
     */
    fun getSelectedItemText(): String {
        val id: Int = this.binding.radioGroup.checkedRadioButtonId
        if (id != -1) {
            val radioButton = this.binding.radioGroup.findViewById(id) as RadioButton
            return radioButton.text.toString()
        }
        return ""
    }

    /**
     * Two exact, case-sensitive labels map to short codes, for example "Madame" gives "ms". Any
     * other label passes through unchanged, and no selection yields "".
     */
    fun getSelectedCode(): String{
        return when (val genre = getSelectedItemText()){
            "Monsieur" -> "mr"
            "Madame" -> "ms"
            null -> ""
            else -> genre
        }
    }

    /**
     * Positions outside 0 to 2 are ignored. Checking a button unchecks the previous one and fires
     * any listener set by initListeners.
     */
    fun setSelectedItem(position: Int) {
        when (position) {
            0 -> this.binding.radio1.isChecked = true
            1 -> this.binding.radio2.isChecked = true
            2 -> this.binding.radio3.isChecked = true
        }
    }

    val radioGroup: RadioGroup
        get() = this.binding.radioGroup

    /**
     * Relies on selectedItemPosition returning -1 when no button is checked.
     */
    fun isEmpty(): Boolean {
        return this.selectedItemPosition == -1
    }

    /**
     * Entries are compared by index, ignoring case, and the first match wins. No match, or null
     * entries, leaves the current selection unchanged.
     */
    fun setSelectedItemFromText(entryText: String) {
        if (entryText.equals(this.entries?.getOrNull(0)?.toString(), true))
            this.binding.radio1.isChecked = true
        else if (entryText.equals(this.entries?.getOrNull(1)?.toString(), true))
            this.binding.radio2.isChecked = true
        else if (entryText.equals(this.entries?.getOrNull(2)?.toString(), true))
            this.binding.radio3.isChecked = true
    }
}
