/*
 * Sealed type whose shown states are two stateless singleton objects.
 */
package fr.mivaro.lapostemobile.ui.edittext

sealed class EditButtonStateView {
    object WithEditButtonActive : EditButtonStateView()
    object WithoutEditButtonActive : EditButtonStateView()
}
