/*
 * Callback that receives the label text of a newly checked radio button.
 */
package fr.mivaro.lapostemobile.ui.radiogroup

interface RadioGroupListener {
    fun onGetRadioGroupText(text: String)
}
