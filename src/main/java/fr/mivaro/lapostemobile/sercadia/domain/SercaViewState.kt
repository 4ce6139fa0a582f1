/*
 * Sealed states a screen renders: loading, one valid address, wrong address with or without
 * suggestion lists, or an error message.
 */
package fr.mivaro.lapostemobile.sercadia.domain

/**
 * Represents the different states of the Sercadia Screen.
 */
sealed class SercaViewState {

    object Loading:SercaViewState()
    class ValidAddress(var perfectAddress: SercaAddress):SercaViewState()
    class WrongAddressWithSuggestions(var addresses:List<SercaAddress>):SercaViewState()
    class WrongAddressWithoutSuggestions(var addresses:List<SercaAddress>):SercaViewState()
    class Error(val message:String):SercaViewState()
}
