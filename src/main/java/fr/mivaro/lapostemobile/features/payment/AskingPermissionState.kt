/*
 * Four singleton states describing the outcome of a permission request, starting from a default
 * state.
 */
package fr.mivaro.lapostemobile.features.payment

sealed class AskingPermissionState {
    object DEFAULT : AskingPermissionState()
    object ALLOW_PERMISSION : AskingPermissionState()
    object DENY_PERMISSION : AskingPermissionState()
    object DENY_AND_NEVER_ASKING_AGAIN_PERMISSION : AskingPermissionState()
}
