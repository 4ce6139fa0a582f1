/*
 * Events the search view hands to its host screen: navigation, errors, scanning.
 */
package fr.mivaro.lapostemobile.features.suivi.custom

interface SearchViewCallBack {
    fun showBlockSuiviHome()
    fun onPostalCodeRequired()
    fun onTextClicked()
    fun onShowErrorMessage(messageError: String)
    fun onScanCodeClicked()
}
