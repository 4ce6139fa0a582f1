package fr.mivaro.lapostemobile.features.newcolissimo.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object WeightUtils {
    /**
     * Hides the soft keyboard once the weight has been typed, and leaves the field.
     */
    fun closeKeyBorad(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }
}
