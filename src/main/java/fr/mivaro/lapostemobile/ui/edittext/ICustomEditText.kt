/*
 * Callback contract for clearing a field identified by an Int id.
 */
package fr.mivaro.lapostemobile.ui.edittext

interface ICustomEditText {
    fun onClearField(id: Int)
}
