/*
 * Single callback interface notified when a help control is clicked.
 */
package fr.mivaro.lapostemobile.features.custom

interface IHelpListener {
    fun onHelpClicked()
}
