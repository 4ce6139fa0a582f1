/*
 * Callback contract with two parameterless action-click notifications.
 */
package fr.mivaro.lapostemobile.ui.edittext

interface IEditView {
    fun onFirstActionClicked()

    fun onSecondActionClicked()
}
