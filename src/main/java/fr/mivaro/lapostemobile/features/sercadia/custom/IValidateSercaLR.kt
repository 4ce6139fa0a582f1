/*
 * Narrower callback that only receives the entered address, with no entry-click handling.
 */
package fr.mivaro.lapostemobile.features.sercadia.custom

import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress

interface IValidateSercaLR{
    fun onValidateSerca(enteredAddress: SercaAddress)
}
