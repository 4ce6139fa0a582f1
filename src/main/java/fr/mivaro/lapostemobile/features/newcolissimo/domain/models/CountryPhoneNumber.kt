/*
 * Pairs a country's name and ISO code with a formatted phone number.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

data class CountryPhoneNumber(val name: String, val isoCode: String, val formattedPhoneNumber:String){
    override fun toString(): String {
        // Name "France", number "+33" and code "FR" render as "France (+33) - FR".
        return "$name ($formattedPhoneNumber) - $isoCode"
    }
}
