/*
 * Wraps a mutable ArrayList of Country entries under the field countries.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

import java.util.ArrayList

data class CountryList (
    val countries: ArrayList<Country>
)
