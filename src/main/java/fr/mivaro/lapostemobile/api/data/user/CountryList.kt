/*
 * Wraps a nullable, mutable list of countries, null until assigned.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class CountryList : Serializable {
    var countries: MutableList<Country>? = null
}
