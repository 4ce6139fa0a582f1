/*
 * Lets the user enter a parcel's length, width and height, and passes them on once all three are
 * positive whole numbers. Tapping a row focuses its field, reveals the validate button, hides the
 * help text and forces the keyboard open. The validate button reads the three fields and checks
 * them with verifForum. It then either hands the raw strings to the listener or shows the alert
 * and relabels itself. setOnValidateClickListener must run before the first validate tap, or the
 * lateinit listener throws.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import fr.mivaro.lapostemobile.colissimo.R

class CustomFirstViewHelpDimension @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var listener: OnFirstStepClickListener

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_first_view_help_dimension, this, true)
        findViewById<LinearLayout>(R.id.layout_length_colis).setOnClickListener {
            requestEditFocus(findViewById(R.id.edit_length_colis))
        }
        findViewById<LinearLayout>(R.id.layout_width_colis).setOnClickListener {
            requestEditFocus(findViewById(R.id.edit_width_colis))
        }
        findViewById<LinearLayout>(R.id.layout_height_colis).setOnClickListener {
            requestEditFocus(findViewById(R.id.edit_height_colis))
        }

        // The strings are passed exactly as typed: "030" stays "030" even though it checks as 30.
        findViewById<Button>(R.id.valider).setOnClickListener {
            val firstString = findViewById<EditText>(R.id.edit_length_colis).text.toString()
            val secondString = findViewById<EditText>(R.id.edit_width_colis).text.toString()
            val thirdString = findViewById<EditText>(R.id.edit_height_colis).text.toString()
            if (verifForum(firstString, secondString, thirdString)) {
                listener.onFirstValidateClickListener(firstString, secondString, thirdString)
                findViewById<TextView>(R.id.txt_alert).visibility = View.GONE
            } else {
                // Only this branch sets the alert text and the button's label.
                findViewById<TextView>(R.id.txt_alert).visibility = View.VISIBLE
                findViewById<Button>(R.id.valider).text = resources.getString(R.string.recalculate)
                findViewById<TextView>(R.id.txt_alert).text = resources.getString(R.string.txt_alert)
            }
        }
    }

    // Each empty or non-positive dimension marks its layout as selected (error state).
    private fun verifForum(lengthColis: String, widthColis: String, heightColis: String) : Boolean {
        var isValid = false
        var lengthValidate = false
        var widthValidate = false
        var heightValidate = false

        // toIntOrNull turns any non-integer into null, which counts as 0, so "12" passes while
        // "0", "-3", "12.5" and "abc" all fail and select the row.
        if (lengthColis.isNotEmpty() && (lengthColis.toIntOrNull() ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.layout_length_colis).isSelected = false
            lengthValidate = true
        } else {
            findViewById<LinearLayout>(R.id.layout_length_colis).isSelected = true
        }
        if (widthColis.isNotEmpty() && (widthColis.toIntOrNull() ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.layout_width_colis).isSelected = false
            widthValidate = true
        } else {
            findViewById<LinearLayout>(R.id.layout_width_colis).isSelected = true
        }
        if (heightColis.isNotEmpty() && (heightColis.toIntOrNull() ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.layout_height_colis).isSelected = false
            heightValidate = true
        } else {
            findViewById<LinearLayout>(R.id.layout_height_colis).isSelected = true
        }
        // All three rows are checked and marked before the results are combined, so one tap flags
        // every bad field, not just the first.
        if (lengthValidate && widthValidate && heightValidate) {
            isValid = true
        }
        return isValid
    }

    /**
     * These getters look the view up again on each access instead of caching it.
     */
    val firstEditText: EditText
        get() = findViewById(R.id.edit_length_colis)

    val secondEditText: EditText
        get() = findViewById(R.id.edit_width_colis)

    val thirdEditText: EditText
        get() = findViewById(R.id.edit_height_colis)


    private fun requestEditFocus(editText: EditText?) {
        findViewById<Button>(R.id.valider).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txt_help_descripiton).visibility = View.GONE
        // Focus is requested before the keyboard is forced open, so typing goes into this field.
        editText!!.requestFocus()
        showKeyBoard()
    }

    private fun showKeyBoard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun setOnValidateClickListener(listener: OnFirstStepClickListener) {
        this.listener = listener
    }

    interface OnFirstStepClickListener {
        fun onFirstValidateClickListener(lengthColis: String, widthColis: String, heightColis: String)
    }

}
