/*
 * The two forms, Part and Pro, the switch moves between.
 */
package fr.mivaro.lapostemobile.ui.customswitch

sealed class FormToShow {
    object Part : FormToShow()
    object Pro : FormToShow()
}
