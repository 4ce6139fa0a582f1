/*
 * Callback contract for a back press reported with an Int id.
 */
package fr.mivaro.lapostemobile.ui.edittext

interface ICustomTextInputEditText {
    fun onEditTextBackPressed(id: Int)
}
