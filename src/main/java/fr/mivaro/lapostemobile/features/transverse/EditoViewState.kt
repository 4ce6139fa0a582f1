/*
 * Closed set of one-off UI events the edito view model posts.
 */
package fr.mivaro.lapostemobile.features.transverse

sealed class EditoViewState {
    object ErrorInternet : EditoViewState()
}
