package fr.mivaro.lapostemobile.colissimo.features.base

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import fr.mivaro.lapostemobile.colissimo.R

/** The weight typed in the step's weight field, or null once the empty-field error is shown. */
internal fun Activity.typedWeight(error: TextView): Double? {
    val weight = findViewById<EditText>(R.id.weight_edit).text.toString().replace(",", ".").toDoubleOrNull()
    if (weight == null) {
        error.text = getString(R.string.empty_field_weight)
        error.visibility = View.VISIBLE
    }
    return weight
}

/** Shows why a weight was refused: above the maximum, or else below the minimum. */
internal fun TextView.showWeightRefused(weight: Double, maxWeight: Double) {
    text = context.getString(if (weight > maxWeight) R.string.max_weight_correction else R.string.min_weight_correction)
    visibility = View.VISIBLE
}
