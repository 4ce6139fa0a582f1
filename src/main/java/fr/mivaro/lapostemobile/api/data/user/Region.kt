/*
 * Holds a region's codes, country ISO and name, all empty by default.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable

class Region : Serializable {
    var isocode = ""
    var countryIso = ""
    var name = ""
    var isocodeShort = ""
}
