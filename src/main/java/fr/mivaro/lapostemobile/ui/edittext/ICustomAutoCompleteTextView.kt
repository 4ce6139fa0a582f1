/*
 * Callback contract: clear a field by Int id, or move focus onward.
 */
package fr.mivaro.lapostemobile.ui.edittext

interface ICustomAutoCompleteTextView {
    fun onClearField(id: Int)

    fun onMoveFocusToNextField()
}
