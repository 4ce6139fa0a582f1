/*
 * Callback contract for receiving an entered SercaAddress and clicks on an Entry choice.
 */
package fr.mivaro.lapostemobile.features.sercadia.custom

import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress

interface IValidateSerca {
    fun onValidateSerca(enteredAddress: SercaAddress)
    fun onSercaEntryClicked(clickedEntry: Entry)
}
