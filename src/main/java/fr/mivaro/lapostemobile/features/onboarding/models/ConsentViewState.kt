/*
 * A sealed view state whose single Content case carries consent content.
 */
package fr.mivaro.lapostemobile.features.onboarding.models

sealed class ConsentViewState{
    data class Content(
        var content: ConsentContent
    ) : ConsentViewState()
}
