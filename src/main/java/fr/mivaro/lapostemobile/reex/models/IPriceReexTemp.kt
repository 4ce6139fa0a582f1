/*
 * Callbacks for when international and national prices finish loading.
 */
package fr.mivaro.lapostemobile.reex.models

interface IPriceReexTemp {

    fun onPriceInternationalLoaded()
    fun onPriceNationalLoaded()
}
