/*
 * Screen states for the no-glue feature: loading, error with a message, no internet, or content.
 */
package fr.mivaro.lapostemobile.features.noglue

sealed class NoGlueViewState {
    object Loading : NoGlueViewState()
    data class Error(val errorMessage: String) : NoGlueViewState()
    object NoInternet : NoGlueViewState()
    object Content : NoGlueViewState()
}
