/*
 * Callback that CustomSpinnerFrance notifies whenever its spinner reports a selection.
 */
package fr.mivaro.lapostemobile.ui.spinner

interface ICustomSpinner {
    fun onItemSelected()
}
