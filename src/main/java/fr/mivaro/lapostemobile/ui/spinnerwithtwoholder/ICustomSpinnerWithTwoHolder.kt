/*
 * Receives the position CustomSpinnerWithTwoHolder reports on each selection, including 0.
 */
package fr.mivaro.lapostemobile.ui.spinnerwithtwoholder

interface ICustomSpinnerWithTwoHolder {
    fun onItemSelected(pos: Int)
}
